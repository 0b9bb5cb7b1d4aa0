/*
 * Holds a price linked to an offer id and a store id, and every field may be null.
 */
package co.belrovel.android.models

data class PublicationOfferPrice(
    val creationDate: String? = null,
    val id: Int?               = null,
    val price: Double?         = null,
    val publicationOfferId: Int?     = null,
    val storeId: Int?          = null
)
