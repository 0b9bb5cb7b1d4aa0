/*
 * Serializable partner record whose fields are all optional and default to null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class SSOPartnerEntity(
    val logoUrl: String? = null,
    val name: String? = null,
    val partnerId: String? = null,
)
