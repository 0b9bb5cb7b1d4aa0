/*
 * Contract for saved articles, exposing the current list as a StateFlow and per-article
 * FavoriteResult events as a SharedFlow, with suspend refresh and single-article fetch.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.models.Article
import app.favorite.result.FavoriteResult
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface FavoritesArticlesHandler {
    fun getArticles(): StateFlow<List<Article>>

    fun clearArticles()

    fun getArticleState(): SharedFlow<FavoriteResult>

    fun isArticleSaved(articleId: String?): Boolean

    suspend fun refreshArticles()

    suspend fun fetchArticle(articleId: String): FavoriteResult
}
