package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Data class to host [PartnerButtonEntity]
 */
@Serializable
data class PartnerButtonEntity(
    val partnerId: String?,
    val logoUrl: String?,
    val name: String?,
    val redirectUrl: String?,
    val welcomeLogoUrl: String? = null,
    val type: String? = null
)
