package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Data class to host [PartnerEntity]
 */
@Serializable
data class PartnerEntity(
    val id: Int,
    val alias: String,
    val hasSpecificTerm: Boolean?,
    val name: String,
    val welcomeLogoUrl: String?,
    val storeIds: List<Int>?,
    val liveFeed: List<Int>?,
    val askForCGV: Boolean?,
    val authenticationExpiration: Int = 0
)
