/*
 * Immutable UI state for the concept screen, built and updated by SpaceViewModel.
 */
package co.belrovel.android.features.space

import co.belrovel.android.common.RawStringOrStringRes

data class SpaceScreenState(
    val conceptId: String,
    val conceptTitle: RawStringOrStringRes?,
    val isFollowed: Boolean,
    val showFollowAction: Boolean
)
