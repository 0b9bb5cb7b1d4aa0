/*
 * Serves a store's issue lists through NetworkFileCache. Each method builds a REST path from its
 * ids and uses that same string as the cache key. It then hands the cache a list serializer for
 * IssueEntity and a lambda that fetches that path from ApiService. Both methods fix the strategy
 * at CACHE_AND_NETWORK and the dependence at UserGroup, so callers cannot choose a cache policy
 * here.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.IssueEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService

class CategoryIssuesRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) : CategoryIssuesRepository {
    override fun getIssuesForMainRegion(storeId: Int): Flow<List<IssueEntity>> {
        // For store 7 the path and cache key are both "stores/7/regions/main/issues".
        val endpoint = "stores/$storeId/regions/main/issues"
        return networkFileCache.cacheAndRetrieve(
            endpoint,
            ServiceDependence.UserGroup,
            ListSerializer(IssueEntity.serializer()),
            CacheStrategy.CACHE_AND_NETWORK,
        ) { api.getIssues(endpoint) }
    }

    override fun getIssuesForCategory(
        storeId: Int,
        categoryId: Int,
    ): Flow<List<IssueEntity>> {
        val endpoint = "stores/$storeId/categories/$categoryId/issues"
        return networkFileCache.cacheAndRetrieve(
            endpoint,
            ServiceDependence.UserGroup,
            ListSerializer(IssueEntity.serializer()),
            CacheStrategy.CACHE_AND_NETWORK,
        ) { api.getIssues(endpoint) }
    }
}
