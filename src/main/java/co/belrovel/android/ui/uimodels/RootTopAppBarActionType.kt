package co.belrovel.android.ui.uimodels

/**
 * The actions of the root screen's top app bar.
 */
enum class RootTopAppBarActionType {
    SEARCH,
    NOTIFICATIONS,
    MENU,
}
