/*
 * Decodes one article selection from JSON; absent articles or category become an empty list or
 * null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArticlesSelectionEntity(
    val id: Int,
    @SerialName("mobileTitle")
    val title: String?,
    val description: String?,
    val articles: List<ArticleEntity> = emptyList(),
    private val coverImageUrl: String?,
    val category: CategoryEntity? = null,
) {
    /**
     * Read-only view of coverImageUrl; a getter-only property is not itself serialized.
     */
    val imageUrl: String? get() = coverImageUrl
}
