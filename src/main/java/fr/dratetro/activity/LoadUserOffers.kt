/*
 * Asks the activity's view model to start fetching the user's offers.
 */
package fr.dratetro.activity

internal fun LKRootActivity.loadUserOffers() {
    viewModel.fetchUserOffers()
}
