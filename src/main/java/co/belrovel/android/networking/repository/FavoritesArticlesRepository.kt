package co.belrovel.android.networking.repository

import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.networking.entity.ArticleEntity
import kotlinx.coroutines.flow.Flow

/**
 * What FavoritesArticlesRepositoryImpl serves; written from that implementation.
 */
interface FavoritesArticlesRepository {
    suspend fun removeFavoritesArticles(favoriteArticleId: String): StatusResponseResult
    fun getFavoritesArticles(): Flow<List<ArticleEntity>>
    suspend fun addFavoritesArticles(favoriteArticleId: String): StatusResponseResult
}
