/*
 * Wraps the string article id used when updating a favorite article.
 */
package co.belrovel.android.domain.usecase

@JvmInline
value class UpdateFavoriteArticleParams(
    val articleId: String
)
