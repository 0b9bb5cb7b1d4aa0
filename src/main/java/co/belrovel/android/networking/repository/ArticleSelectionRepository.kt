/*
 * Provides an article selection as a Flow of ArticlesSelectionEntity through NetworkFileCache. One
 * path string, built from the selection id and store id, serves as both the cache key and the API
 * request path. Entries are tied to the UserGroup service dependence.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.ArticlesSelectionEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import network.ApiService

class ArticleSelectionRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) {

    private val serviceDependence: ServiceDependence = ServiceDependence.UserGroup

    /**
     * Appends the storeId query only when selectedStoreId is non-null; id 12 with store 4 gives
     * "articles/selections/12?storeId=4", and null gives "articles/selections/12".
     */
    private fun buildArticleSelectionPath(
        id: Int,
        selectedStoreId: Int?,
    ) = StringBuilder("articles/selections/$id").also { url ->
        selectedStoreId?.let { url.append("?storeId=$it") }
    }.toString()

    /**
     * selectedStoreId is a non-null Int here, so this path always carries the storeId query.
     */
    fun articleSelection(
        id: Int,
        selectedStoreId: Int,
        cacheStrategy: CacheStrategy
    ): Flow<ArticlesSelectionEntity> {
        // Each id and store pair gets its own cache entry, because the path is also the key.
        val path = buildArticleSelectionPath(id, selectedStoreId)
        return networkFileCache.cacheAndRetrieve(
            path,
            serviceDependence,
            ArticlesSelectionEntity.serializer(),
            cacheStrategy
        ) {
            api.getArticlesSelection(path)
        }
    }
}
