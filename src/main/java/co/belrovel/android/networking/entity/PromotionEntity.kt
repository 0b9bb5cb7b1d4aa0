/*
 * Serializable promotion record; the billing promotion id defaults to null when absent.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class PromotionEntity(
    val id: Int,
    val name: String,
    val googleBillingPromotionId: String? = null,
)
