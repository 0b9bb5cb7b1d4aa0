package fr.dratetro.useCases.articles

import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.model.article.LKArticle

/** Hears the saved articles read back from the device's cache file and from the server. */
interface FavoriteArticlesSyncListener {
    fun onCacheLoaded(json: String)

    fun onCacheFailed()

    fun onArticlesSynced(articles: ArrayList<LKArticle>)

    fun onSyncFailed(error: LKNetworkError)
}
