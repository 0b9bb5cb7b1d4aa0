/*
 * Builds api paths for articles selections collections, by category id or by collection id. Each
 * path goes to the network file cache with the entity serializer and a lambda that fetches that
 * same path from the api. Both lookups share one UserGroup service dependence field and differ
 * only in path and in whether a cache strategy is given.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.ArticlesSelectionsCollectionEntity
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import network.ApiService

class ArticlesSelectionsCollectionRepository @Inject constructor(
    internal val api: ApiService,
    private val networkFileCache: NetworkFileCache
) {

    private val serviceDependence = ServiceDependence.UserGroup

    /**
     * No cacheStrategy is passed, so the cache's default applies. For example, categoryId 5 gives
     * articles/selections/collection/categoryId/5.
     */
    fun getArticleSelectionsForCategoryId(categoryId: Int): Flow<ArticlesSelectionsCollectionEntity> {
        val path = "articles/selections/collection/categoryId/$categoryId"

        return networkFileCache.cacheAndRetrieve(
            path = path,
            serviceDependence = serviceDependence,
            serializer = ArticlesSelectionsCollectionEntity.serializer(),
            networkRetrievalFunc = { api.getArticlesSelections(path) },
        )
    }


    /**
     * Get the articles selections collection, from cache and network
     * @param collectionId collection Id the list corresponds to
     * @return Flow of a ArticlesSelectionsCollectionEntity
     */
    fun getArticlesSelectionsCollection(
        collectionId: Int,
    ): Flow<ArticlesSelectionsCollectionEntity> {
        // Collection id 12 gives articles/selections/collection/12, with CACHE_AND_NETWORK
        // requested explicitly.
        val path = "articles/selections/collection/$collectionId"
        return networkFileCache.cacheAndRetrieve(
            path = "${path}",
            serviceDependence = serviceDependence,
            serializer = ArticlesSelectionsCollectionEntity.serializer(),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
            networkRetrievalFunc = { api.getArticlesSelections("${path}") },
        )
    }

}
