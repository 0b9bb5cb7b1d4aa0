package fr.dratetro.useCases.articles

import app.di.providers.HandlerModule
import co.belrovel.android.models.StatusCode
import dagger.hilt.android.EntryPointAccessors
import fr.dratetro.application.AppConfigurator
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.model.article.LKArticle
import fr.dratetro.utils.LKUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Reads the reader's saved articles from the server through the app's saved-articles handler and
 * hands them to the listener (by their ids); without a network it tells the listener so.
 */
class ArticleServerSync(private val listener: FavoriteArticlesSyncListener) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun sync() {
        if (!LKUtils.isNetworkAvailable()) {
            listener.onSyncFailed(LKNetworkError(StatusCode.InternetConnectionErrror, "", null))
            return
        }
        scope.launch {
            val handler = EntryPointAccessors.fromApplication(AppConfigurator.sharedApplication, HandlerModule.FavoritesArticlesEntryPoint::class.java).favoritesArticlesHandler
            handler.refreshArticles()
            listener.onArticlesSynced(ArrayList(handler.favorites.value.map { LKArticle(it.id) }))
        }
    }
}
