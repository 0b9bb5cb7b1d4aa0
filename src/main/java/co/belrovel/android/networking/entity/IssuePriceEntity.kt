/*
 * Holds one serializable price record linking an issue to a store, with optional prices.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Decoding fails if any field other than price or paperPrice is missing.
 */
@Serializable
data class IssuePriceEntity(
    val id: Int,
    val creationDate: String,
    val issueId: Int,
    val storeId: Int,
    val price: Float? = null,
    val paperPrice: Float? = null,
    val appleId: String,
    val creditPrice: Int,
)
