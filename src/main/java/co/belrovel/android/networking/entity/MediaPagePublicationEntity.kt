/*
 * Serializable publication entry; decoding needs only publicationId, and other fields take their
 * defaults.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class MediaPagePublicationEntity(
    val publicationId: Int,
    val name: String = "",
    val multiEdition: MultiEditionPublicationEntity? = null,
)
