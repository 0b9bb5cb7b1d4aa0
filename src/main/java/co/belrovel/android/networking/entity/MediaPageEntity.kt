/*
 * Serializable media page model whose publications are grouped into separate digital and pdf
 * lists.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Decoding requires only mediaPageId; any absent field takes its default.
 */
@Serializable
data class MediaPageEntity(
    val mediaPageId: Int,
    val name: String = "",
    val color: String? = null,
    val logoUrl: String? = "",
    val description: String? = null,
    val certifications: List<String>? = null,
    val digital: List<MediaPagePublicationEntity> = emptyList(),
    val pdf: List<MediaPagePublicationEntity> = emptyList(),
)
