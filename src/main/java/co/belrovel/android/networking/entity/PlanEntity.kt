/*
 * Holds a serializable plan with an optional nested promotion.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Billing IDs and promotion become null when absent from input.
 */
@Serializable
data class PlanEntity constructor(
    val id: Int,
    val name: String,
    val googleBillingId: String? = null,
    val googleSubscriptionGroupId: String? = null,
    val promotion: PromotionEntity? = null
)
