/*
 * Closed set of five parameterless navigation actions, each a singleton data object.
 */
package app.navigation3

sealed class NavigationAction {

    data object ExploreIssues : NavigationAction()

    data object ExploreArticles : NavigationAction()

    data object OpenSearch : NavigationAction()

    data object OpenSettings : NavigationAction()

    data object OpenOffer : NavigationAction()
}
