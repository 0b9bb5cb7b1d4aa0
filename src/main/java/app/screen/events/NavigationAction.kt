/*
 * Lists the navigation destinations as parameterless objects in a sealed class, so a when
 * expression over them can be exhaustive without an else branch.
 */
package app.screen.events

sealed class NavigationAction {
    data object OpenOffer : NavigationAction()
    data object OfflineRedirectToDownloads : NavigationAction()
    data object OpenSettings : NavigationAction()
    data object OpenSearch : NavigationAction()
    data object OpenInterestPreferences : NavigationAction()
    data object CookiesPreferences : NavigationAction()
}
