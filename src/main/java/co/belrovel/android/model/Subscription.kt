/*
 * Ties a subscription id to its offer; plan and promotion may be absent.
 */
package co.belrovel.android.model

data class Subscription(
    val id: Int,
    val offer: SubscriptionOffer,
    val plan: OfferPlan?,
    val promotion: OfferPromotion?,
)
