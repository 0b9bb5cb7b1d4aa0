/*
 * Holds nullable id and frequency; with no defaults, decoding requires both keys present.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class PublicationReleaseFrequencyEntity(
    val id: Int?,
    val frequency: Int?,
)
