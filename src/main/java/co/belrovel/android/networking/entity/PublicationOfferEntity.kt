/*
 * Describes a publication offer with its duration, auto-renewal flag and nested price entries;
 * every field is nullable and defaults to null.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.models.DurationType
import kotlinx.serialization.Serializable

@Serializable
data class PublicationOfferEntity(
    val description: String? = null,
    val duration: Int? = null,

    val durationType: DurationType? = null,
    val id: Int? = null,
    val isAutoRenewable: Boolean? = null,
    val name: String? = null,
    val publicationId: Int? = null,
    val publicationOfferPrices: List<PublicationOfferPriceEntity>? = null
)
