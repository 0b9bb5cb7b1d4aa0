/*
 * Describes one subscription offer: its ids, display name, base plan, offer token, optional
 * ProductDetails and pricing phases.
 */
package app.offer

import co.belrovel.android.common.RawStringOrStringRes
import com.android.billingclient.api.ProductDetails

data class SubscriptionPlan(
    val offerId: Int?,
    val offerPlanId: Int?,
    val offerName: RawStringOrStringRes,
    val basePlanId: String,
    val subscriptionGroupId: String?,

    val promotionId: Int?,
    val offerToken: String,

    val productDetails: ProductDetails?,
    val pricingPhases: List<SubscriptionPricingPhase>
)
