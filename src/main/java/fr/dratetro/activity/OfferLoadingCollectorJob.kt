/*
 * Suspends while collecting offerLoadingFlow, passing each Boolean to an
 * OfferLoadingVisibilityCollector.
 */
package fr.dratetro.activity

private class OfferLoadingCollectorJob(
    private val activity: LKRootActivity,
) {
    suspend fun run() {
        activity.viewModel.offerLoadingFlow.collect(OfferLoadingVisibilityCollector(activity))
    }
}
