/*
 * Suspends while collecting the view model's user flow into the user collector.
 */
package fr.dratetro.activity

private suspend fun LKRootActivity.observeUser() {
    LKRootActivity.viewModelOf(this).userFlow().collect(UserCollector(this))
}
