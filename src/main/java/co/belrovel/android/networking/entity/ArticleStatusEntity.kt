package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * The user's state for one article: read and liked flags, with the article's id.
 */
@Serializable
data class ArticleStatusEntity(
    val id: String? = null,
    val read: Boolean = false,
    val liked: Boolean = false,
)
