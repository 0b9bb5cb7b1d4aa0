/*
 * Serializable publisher affiliation; only publisherId is required, and every other field defaults
 * to null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class PublisherAffiliationEntity(
    val publisherId: Int,
    val caption: String? = null,
    val imageUrl: String? = null,
    val affiliationUrl: String? = null,
    val logoUrl: String? = null
)
