/*
 * Serializable pairing of an article with its status, both required.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class RecommendedArticleEntity(
    val article: ArticleEntity,
    val status: ArticleStatusEntity,
)
