/*
 * Decodes a list of selection previews with an optional category; absent fields default to an
 * empty list or null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class ArticlesSelectionsCollectionEntity(
    private val id: Int,
    val articlesSelectionsPreview: List<ArticlesSelectionPreviewEntity> = emptyList(),
    val category: CategoryEntity? = null,
)
