/*
 * Reads favorite articles as a Flow that may emit null, and adds or removes one by id through
 * suspending calls that return a status.
 */
package data.remote

import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.networking.entity.ArticleEntity
import kotlinx.coroutines.flow.Flow

interface FavoriteArticlesSource {

    fun getFavoriteArticles(): Flow<List<ArticleEntity>?>

    suspend fun addFavoriteArticle(favoriteArticleId: String): StatusResponseResult

    suspend fun removeFavoriteArticle(favoriteArticleId: String): StatusResponseResult
}
