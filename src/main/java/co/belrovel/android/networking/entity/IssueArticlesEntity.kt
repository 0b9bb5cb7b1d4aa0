/*
 * Serializable wrapper holding an issue's list of article entities, which may be null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class IssueArticlesEntity(
    val collection: List<ArticleEntity>?
)
