/*
 * Models a category for kotlinx serialization: only id and title are required, the other fields
 * take their defaults when absent, and subCategories nests further categories recursively.
 */
package co.belrovel.android.models

import kotlinx.serialization.Serializable

@Serializable
data class Category(
    val id: Int,
    val slogan: String? = null,
    val categoryTypeId: Int? = null,
    val imageUrl: String? = null,
    val publicationsCount: Int? = null,
    val title: String,
    val colorCode: String? = null,
    val parentCategoryId: Int? = null,
    val subCategories: List<Category>? = listOf()
)
