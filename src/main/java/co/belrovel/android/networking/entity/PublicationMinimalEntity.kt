/*
 * Holds a publication's optional id, name and media page id for kotlinx.serialization.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class PublicationMinimalEntity(
    val publicationId: Int? = null,
    val name: String? = null,
    val mediaPageId: Int? = null
)
