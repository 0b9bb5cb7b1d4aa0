/*
 * Holds the user's favorite articles in memory, keyed by hashKey, and keeps them in a JSON cache
 * file under the user's storage path. Construction loads the cache, and whether that load succeeds
 * or fails, the handler then syncs with the server; a server result replaces the whole map and is
 * written back. Results from the modify callbacks update the map, rewrite the cache, post the
 * update notification and tell each listener on a background task. One shared instance is created
 * lazily by the synchronized companion getter.
 */
package fr.dratetro.useCases.articles

import co.belrovel.android.handlers.FavoriteArticlesHandler
import co.belrovel.android.handlers.FavoriteArticlesListener
import co.belrovel.android.models.LKArticleInterface
import co.belrovel.onereader.utils.BackgroundRunner
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import favorites.FavoriteArticlesModifyListener
import fr.dratetro.businessLayer.ArticleFileStore
import fr.dratetro.businessLayer.LKNetworkError
import paths.StoragePaths
import fr.dratetro.model.article.LKArticle
import logging.Logger as LKLogger
import java.io.File
import logging.Logger
import org.json.JSONArray
import org.json.JSONException

class LKFavoriteArticlesHandler : FavoriteArticlesSyncListener, FavoriteArticlesLookup, FavoriteArticlesModifyListener,
    FavoriteArticlesHandler {

    private val remoteStore = ArticleRemoteStore(this)
    private val serverSync = ArticleServerSync(this)

    private val articlesByHash = mutableMapOf<String, LKArticle>()
    private var listeners = listOf<FavoriteArticlesListener>()

    private val fileStore = ArticleFileStore(this)

    /**
     * Property initializers and this block run in source order, so the block must stay below
     * fileStore, which loadFromCache uses.
     */
    init {
        loadFromCache()
    }

    private fun upsertArticles(articles: List<LKArticle>) {
        // Existing entries win and new entries come first: map {A(old), C} plus [A(new), B] gives
        // A(old), B, C, because putAll keeps A's position but restores its old value.
        val copy = articlesByHash.toMap()
        articlesByHash.clear()
        articles.forEach { articlesByHash[it.hashKey] = it }
        articlesByHash.putAll(copy)
        notifyObservers()
    }

    private fun removeArticles(articles: List<LKArticle>) {
        articles.forEach { articlesByHash.remove(it.hashKey) }
        notifyObservers()
    }

    private fun replaceArticles(articles: List<LKArticle>) {
        articlesByHash.clear()
        articles.forEach { articlesByHash[it.hashKey] = it }
        notifyObservers()
    }

    private fun notifyObservers() {
        LKFavoriteArticlesManagerObserver.sendUpdateNotification()
    }

    private fun getCacheFilePath(): String =
        "${StoragePaths.rootPath()}${File.separator}${StoragePaths.userPath()}${File.separator}SavedFavoriteArticles.json"

    private fun saveToCache() {
        val gson = GsonBuilder().create()
        val type = object : TypeToken<ArrayList<LKArticle>>() {}.type
        val json = gson.toJson(getFavoriteArticles(), type)
        fileStore.save(json, getCacheFilePath())
    }

    private fun loadFromCache() {
        fileStore.load(getCacheFilePath())
    }

    fun syncArticles(articles: List<LKArticle>, isToFavorite: Boolean) {
        remoteStore.sync(articles, isToFavorite)
    }

    override fun onCacheLoaded(json: String) {
        try {
            // If parsing fails, the map is left as it was, and the server sync below still runs.
            val articles = LKArticle.convertJSONArray(JSONArray(json))
            replaceArticles(articles)
            LKLogger.log("${articles.size} favorite articles loaded from cache")
        } catch (e: JSONException) {
            Logger.instance.logException(e)
        }
        syncWithServer()
    }

    override fun onCacheFailed() {
        LKLogger.log("favorite articles cache failed")
        syncWithServer()
    }

    override fun onArticlesSynced(articles: ArrayList<LKArticle>) {
        LKLogger.log("${articles.size} articles trouvés")
        replaceArticles(articles)
        // Writing here keeps the cache file matching the latest server result.
        saveToCache()
    }

    override fun onSyncFailed(error: LKNetworkError) {
        Logger.instance.warn("Failed updating favorite articles: %s", error)
    }

    override fun onModifySucceeded(isFavorite: Boolean, articles: List<LKArticle>) {
        if (isFavorite) {
            upsertArticles(articles)
        } else {
            removeArticles(articles)
        }
        saveToCache()
        // Add and remove replace the listeners list instead of mutating it, so this loop walks a
        // snapshot. Listeners receive only the first article's hash, or an empty string for an
        // empty list.
        for (listener in listeners) {
            BackgroundRunner.execute {
                val hash = articles.firstOrNull()?.hashKey ?: ""
                listener.didModifyArticlesWithSuccess(isFavorite, hash)
            }
        }
    }

    override fun onModifyFailed(isFavorite: Boolean, error: LKNetworkError, articles: List<LKArticle>) {
        for (listener in listeners) {
            BackgroundRunner.execute {
                val hash = articles.firstOrNull()?.hashKey ?: ""
                listener.didModifyArticlesFailWithError(isFavorite, hash, error)
            }
        }
    }

    override fun containsArticle(lkArticle: LKArticleInterface): Boolean {
        return articlesByHash.containsKey(lkArticle.hashKey)
    }

    override fun containsId(id: String): Boolean = articlesByHash.containsKey(id)

    override fun addListener(listener: FavoriteArticlesListener) {
        // Duplicates are dropped by hashCode, so when two listeners share a code the earlier one
        // is kept.
        listeners = (listeners + listener).distinctBy { it.hashCode() }
    }

    override fun removeListener(listener: FavoriteArticlesListener) {
        listeners = listeners.toMutableList().apply { remove(listener) }
    }

    fun resetListeners() {
        listeners = listOf()
    }

    fun setListener(favoriteArticlesHandlerListener: FavoriteArticlesListener) {
        listeners = listOf(favoriteArticlesHandlerListener)
    }

    fun syncWithServer() {
        serverSync.sync()
    }

    fun clearFavorites() {
        articlesByHash.clear()
        notifyObservers()
        saveToCache()
    }

    fun getFavoriteArticles() = articlesByHash.values.toList()

    fun clearCache() {
        articlesByHash.clear()
        // Reloading ends in onCacheLoaded or onCacheFailed, and each of them also starts a server
        // sync.
        loadFromCache()
    }

    companion object {
        private var instance: LKFavoriteArticlesHandler? = null

        @JvmStatic
        @get:Synchronized
        val favoriteArticlesHandler: LKFavoriteArticlesHandler
            get() {
                if (instance == null) {
                    instance = LKFavoriteArticlesHandler()
                }
                return instance!!
            }
    }
}
