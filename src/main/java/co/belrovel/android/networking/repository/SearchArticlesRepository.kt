/*
 * Runs a paged article search for the current user's store type and maps the result into the app's
 * search model. The request path carries the user type and the from and size paging values. The
 * search query travels as the request body. The call goes through the file cache with
 * NETWORK_ONLY. Each result entity is converted into an article.
 */
package co.belrovel.android.networking.repository

import network.ApiService
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.body.SearchQuery
import co.belrovel.android.models.result.SearchArticlesResult
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.result.SearchArticlesResultEntity
import entitymapper.toArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class SearchArticlesRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
    private val currentUserProvider: CurrentUserProvider,
) {
    fun searchArticles(
        searchQuery: SearchQuery,
        startIndex: Int,
        size: Int,
    ): Flow<SearchArticlesResult> {
        // The path is both the request URL and the cache key. Example: startIndex 20 and size 10
        // give "...search?from=20&size=10".
        val path = "stores/${currentUserProvider.userType}/articles/search?from=$startIndex&size=$size"
        return networkFileCache.cacheAndRetrieve(
            path = path,
            serviceDependence = ServiceDependence.Profile,
            serializer = SearchArticlesResultEntity.serializer(),
            cacheStrategy = CacheStrategy.NETWORK_ONLY,
            networkRetrievalFunc = {
                api.searchArticles(
                    url = path,
                    body = searchQuery,
                )
            },
        ).map { result ->
            SearchArticlesResult(
                totalCount = result.totalCount,
                pageSize = result.pageSize,
                totalPage = result.totalPage,
                collection = result.collection.map { it.toArticle() }.toMutableList(),
            )
        }
    }
}
