/*
 * Decodes a selection preview from JSON; title comes from the mobileTitle key and must be present.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArticlesSelectionPreviewEntity(
    val id: Int,
    @SerialName("mobileTitle")
    val title: String,
    val articleCount: Int,
    val coverImageUrl: String?
)
