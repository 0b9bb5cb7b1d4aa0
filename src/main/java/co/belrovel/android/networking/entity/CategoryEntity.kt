/*
 * Serializable category record that nests child categories of the same type, so decoding builds a
 * tree of any depth.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Only subCategories has a default, so it alone may be missing from the input and then decodes as
 * an empty list.
 */
@Serializable
data class CategoryEntity(
    val id: Int,
    val slogan: String?,
    val categoryTypeId: Int?,
    val imageUrl: String?,
    val publicationsCount: Int?,
    val title: String,
    val colorCode: String?,
    val parentCategoryId: Int?,
    val subCategories: List<CategoryEntity> = emptyList()
)
