/*
 * Pairs an action type with its content description; showBadge is false unless set.
 */
package app.uimodels

import co.belrovel.android.ui.uimodels.RootTopAppBarActionType

data class RootTopAppBarActionUIModel(
    val type: RootTopAppBarActionType,
    val contentDescription: String,
    val showBadge: Boolean = false,
)
