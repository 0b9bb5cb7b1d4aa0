/*
 * Holds one price for a publication offer at a store; every field is optional.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class PublicationOfferPriceEntity(
    val creationDate: String? = null,
    val id: Int? = null,
    val price: Double? = null,
    val publicationOfferId: Int? = null,
    val storeId: Int? = null
)
