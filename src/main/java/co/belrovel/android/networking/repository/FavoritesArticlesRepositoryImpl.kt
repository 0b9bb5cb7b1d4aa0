/*
 * Serves the profile's favorite articles through one service path, combining remote calls with a
 * file cache kept for that path under the Profile dependence. Reads go through the cache helper
 * with a cache-and-network strategy, and the network block yields an empty list when the response
 * fails or has no body. Removal calls the API first and, only on HTTP 200, rewrites the cached
 * list without that article. Adding only reports the status code and leaves the cache alone.
 */
package co.belrovel.android.networking.repository

import network.ApiService
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.cache.ServiceFilePathResolver
import co.belrovel.android.networking.entity.ArticleEntity
import data.remote.FavoriteArticlesSource
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import logging.Logger
import javax.inject.Inject

class FavoritesArticlesRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
    private val urlToCacheFilePathResolver: ServiceFilePathResolver
) : FavoriteArticlesSource {

    private val favoritesArticlesPath = "me/favorites/articles"

    /**
     * Edits the cached list instead of refetching it. Any exception from path resolution, reading
     * or writing is logged and swallowed, so a delete that already succeeded on the server is
     * never reported as failed because of the cache.
     */
    private suspend fun removeFavoritesArticlesToCache(articleId: String) {
        try {
            val filePath = urlToCacheFilePathResolver
                .filePathForService(favoritesArticlesPath, ServiceDependence.Profile)

            val serializer = ListSerializer(ArticleEntity.serializer())
            val articlesEntity: List<ArticleEntity>? = networkFileCache.getCachedResponse(
                filePath,
                serializer,
            )

            // Nothing cached yet: leave the cache untouched
            val newTopics = articlesEntity?.toMutableList()
            // Removes every entry with that id, duplicates included. An id not in the list leaves
            // it unchanged, but the list is still written back.
            newTopics?.removeIf { it.id == articleId }

            if (newTopics != null) {
                networkFileCache.writeCache(
                    favoritesArticlesPath,
                    serviceDependence = ServiceDependence.Profile,
                    serializer = serializer,
                    value = newTopics
                )
            }

        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Only exactly 200 counts as success, so a 204 reply becomes Error(204) and removal then skips
     * the cache update.
     */
    private fun Int.toStatusResponseResult() =
        if (this == 200) StatusResponseResult.Success else StatusResponseResult.Error(
            this
        )

    override suspend fun removeFavoriteArticle(favoriteArticleId: String): StatusResponseResult {
        return api.deleteTopics(
            favoritesArticlesPath,
            listOf(favoriteArticleId)
        ).code().toStatusResponseResult().also {
            if (it is StatusResponseResult.Success) {
                removeFavoritesArticlesToCache(favoriteArticleId)
            }
        }
    }

    override fun getFavoriteArticles(): Flow<List<ArticleEntity>> {
        return networkFileCache.cacheAndRetrieve(
            favoritesArticlesPath,
            serviceDependence = ServiceDependence.Profile,
            serializer = ListSerializer(ArticleEntity.serializer()),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK
        ) {
            // This block is the network half of the cache-and-network read. Failures are logged
            // and answered with an empty list instead of being thrown.
            with(api.getArticleList(favoritesArticlesPath)) {
                if (isSuccessful) {
                    body() ?: run {
                        Logger.w(Exception("No content for favorites articles"))
                        listOf<ArticleEntity>()
                    }
                } else {
                    Logger.error(Exception("${message()}  ${code()}"))
                    listOf<ArticleEntity>()
                }
            }
        }
    }

    /**
     * Sends the id as a one-element list. Unlike removal, it leaves the cached list as it is.
     */
    override suspend fun addFavoriteArticle(favoriteArticleId: String): StatusResponseResult {
        return api.patchFollowedTopics(
            favoritesArticlesPath,
            listOf(favoriteArticleId)
        ).code().toStatusResponseResult()
    }
}
