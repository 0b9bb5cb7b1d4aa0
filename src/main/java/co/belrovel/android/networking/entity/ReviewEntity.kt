/*
 * Kotlinx-serializable review with its title, summary, facts and articles.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must be present when decoding.
 */
@Serializable
data class ReviewEntity(
  var id: String,
  var title: String,
  var summary: String,
  var facts: List<ReviewFactEntity>,
  var articles: List<ArticleEntity>,
)
