/*
 * Groups a list of offers with optional access code, event and winback identifiers.
 */
package co.belrovel.android.model

data class Offers(
    val offers: List<Offer>,
    val accessCodeId: Int?,
    val eventId: Int?,
    val winbackId: Int?,
    val winbackPartnerId: Int?,
    val winbackHubPartnerName: String?,
)
