/*
 * Result of setting an article's favorite state; Error keeps the intended state.
 */
package app.favorite.result

sealed class FavoriteResult {
    data class Success(val isFav: Boolean, val articleId: String): FavoriteResult()
    data class Error(val statusCode: Int? = null, val supposedToBeFav: Boolean, val articleId: String): FavoriteResult()
}
