/*
 * Each article's save or removal call runs in turn on a background coroutine, and the listener
 * hears once for the whole batch. Because the work is launched on Dispatchers.IO, the listener is
 * called on an IO thread, not the main thread.
 */
package fr.dratetro.useCases.articles

import app.di.providers.HandlerModule
import app.favorite.result.FavoriteResult
import co.belrovel.android.models.StatusCode
import dagger.hilt.android.EntryPointAccessors
import favorites.FavoriteArticlesModifyListener
import fr.dratetro.application.AppConfigurator
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.model.article.LKArticle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Saves articles on the server or removes them from it, through the app's saved-articles handler,
 * and tells the listener how it went (the first failure's status code, if any).
 */
class ArticleRemoteStore(private val listener: FavoriteArticlesModifyListener) {
    /**
     * The SupervisorJob means that a failed launch does not cancel the scope, so later sync calls
     * can still start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun sync(articles: List<LKArticle>, isToFavorite: Boolean) {
        scope.launch {
            val handler = EntryPointAccessors.fromApplication(AppConfigurator.sharedApplication, HandlerModule.FavoritesArticlesEntryPoint::class.java).favoritesArticlesHandler
            val failure = articles.map {
                // map makes the call for every article, even after an error. Only the first Error
                // result is kept: if the second and third of three fail, the second's status is
                // reported. An empty list reports success.
                if (isToFavorite) handler.addFavoritesArticles(it.hashKey) else handler.removeFavoritesArticles(it.hashKey)
            }.filterIsInstance<FavoriteResult.Error>().firstOrNull()
            if (failure == null) {
                listener.onModifySucceeded(isToFavorite, articles)
            } else {
                // A null status code is passed to StatusCode.get as 0.
                listener.onModifyFailed(isToFavorite, LKNetworkError(StatusCode.get(failure.statusCode ?: 0), "", null), articles)
            }
        }
    }
}
