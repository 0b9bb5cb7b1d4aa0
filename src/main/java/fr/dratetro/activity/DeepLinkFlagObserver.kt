/*
 * Suspends while collecting the user handler's ready flow into a deep-link collector.
 */
package fr.dratetro.activity

private suspend fun LKRootActivity.observeDeepLinkFlag() {
    userHandler.readyFlow().collect(DeepLinkFlagCollector(this))
}
