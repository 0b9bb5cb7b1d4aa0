/*
 * Holds one store's serializable data, including its partner buttons and optional locale.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Only locale is a var, so it can be reassigned after construction.
 */
@Serializable
data class StoreEntity(
    val feedAvailable: Boolean?,
    val id: Int,
    val storeName: String,
    val urlFormattedName: String,
    val partnerButtons: List<PartnerButtonEntity>?,
    var locale: StoreLocaleEntity?,
    val allowUnitPurchase: Boolean,
    val faqUrl: String?,
    val baseUrl: String? = null
)
