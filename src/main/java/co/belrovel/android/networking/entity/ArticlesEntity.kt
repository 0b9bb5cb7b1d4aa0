/*
 * Wraps the list of articles decoded from a required collection field.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class ArticlesEntity(
    val collection: List<ArticleEntity>,
)
