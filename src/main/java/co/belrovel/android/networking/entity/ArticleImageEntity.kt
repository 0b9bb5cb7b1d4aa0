package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * An article's picture as the API sends it (primeImage); every key may be missing.
 */
@Serializable
data class ArticleImageEntity(
    val url: String? = null,
    val caption: String? = null,
    val width: Int? = null,
    val height: Int? = null,
)
