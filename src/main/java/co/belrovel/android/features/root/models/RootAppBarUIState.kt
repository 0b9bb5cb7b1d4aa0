/*
 * Immutable snapshot the root app bar renders; the view model stores it as base state and rebuilds
 * it with copy on every change.
 */
package co.belrovel.android.features.root.models

import co.belrovel.android.common.RawStringOrStringRes
import app.uimodels.RootTopAppBarActionUIModel

data class RootAppBarUIState(
    val currentNavEntry: RootNavEntry,
    val title: RawStringOrStringRes,
    val actions: List<RootTopAppBarActionUIModel>,
    val isNotificationsSheetVisible: Boolean = false,
    val displayDropShadow: Boolean = false,
    val profileName: String? = null,
)
