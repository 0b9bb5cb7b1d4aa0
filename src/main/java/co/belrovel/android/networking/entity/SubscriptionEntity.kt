/*
 * Serializable subscription: a required offer plus plan and promotion, which default to null when
 * absent.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionEntity(
    val id: Int,
    val offer: SubscriptionOfferEntity,
    val plan: PlanEntity? = null,
    val promotion: PromotionEntity? = null
)
