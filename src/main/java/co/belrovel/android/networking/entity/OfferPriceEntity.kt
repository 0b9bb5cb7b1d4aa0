/*
 * Holds an offer's regular and special price with related identifiers, decoded through
 * kotlinx.serialization; every field is nullable.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class OfferPriceEntity(
    val googleId: String?,
    val id: Int?,
    val offerId: Int?,
    val offerSpecialId: Int?,
    val price: Double?,
    val specialPrice: Double?
)
