/*
 * Models a deserialized offers response: offers is required, while each other field defaults to
 * null when missing.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class OffersResponseEntity(
    val offers: List<OfferEntity>,
    val accessCode: AccessCodeEntity? = null,
    val event: EventEntity? = null,
    val winback: WinbackEntity? = null,
    val winbackPartnerId: Int? = null,
    val winbackHubPartnerName: String? = null
)
