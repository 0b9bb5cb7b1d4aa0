/*
 * Suspends while collecting offer state into a failure collector bound to the activity.
 */
package fr.dratetro.activity

internal class OfferStateCollection(
    private val activity: LKRootActivity,
) {
    suspend fun collect() {
        activity.viewModelOf().offerState().collect(FetchOffersFailureCollector(activity))
    }
}
