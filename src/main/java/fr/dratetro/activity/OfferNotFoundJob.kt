/*
 * Suspends while collecting offerNotFoundFlow, passing each Boolean to an OfferNotFoundCollector.
 */
package fr.dratetro.activity

private class OfferNotFoundJob(
    private val activity: LKRootActivity,
) {
    suspend fun run() {
        activity.viewModel.offerNotFoundFlow.collect(OfferNotFoundCollector(activity))
    }
}
