/*
 * Holds the three states of fetching offers: loading, loaded with offers and related ids, or
 * failed with an ErrorStatus.
 */
package app.offer

import app.results.ErrorStatus

sealed class SubscriptionsState {
    data object Loading : SubscriptionsState()

    /**
     * The selection defaults to null. The lookup returns the first offer whose id equals it, so a
     * null selection picks the first offer with a null id.
     */
    data class Loaded(
        val subscriptions: List<SubscriptionOffer>,
        val accessCodeId: Int?,
        val eventId: Int?,
        val winbackId: Int?,
        val partnerId: Int?,
        val winbackHubPartnerName: String?,
        val selectedOfferId: Int? = null,
    ) : SubscriptionsState() {
        // Looks at the first pricing phase of the selected offer's plan
        val isSelectedOfferAnnual: Boolean
            get() =
                subscriptions.find { it.offerId == selectedOfferId }?.subscriptionPlan?.pricingPhases?.firstOrNull()?.isTrial == true
    }

    data class Error(val errorStatus: ErrorStatus) : SubscriptionsState()
}
