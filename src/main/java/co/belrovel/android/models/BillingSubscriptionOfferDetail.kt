/*
 * Holds one subscription offer's token, base plan id, optional offer id and pricing phases.
 */
package co.belrovel.android.models

data class BillingSubscriptionOfferDetail(
    val offerIdToken: String,
    val basePlanId: String,
    val offerId: String? = null,
    val pricingPhases: List<BillingPricingPhase>
)
