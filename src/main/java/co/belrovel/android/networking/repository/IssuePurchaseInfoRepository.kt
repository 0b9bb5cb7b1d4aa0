/*
 * Builds a flow of purchase info for one issue in one store by handing a request path and a
 * deferred API call to the network file cache, then maps each emitted entity to the app model.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.models.IssuePurchaseInfo
import network.ApiService
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.IssuePurchaseInfoEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import entitymapper.toIssuePurchaseInfo

class IssuePurchaseInfoRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) {
    fun getIssuePurchaseInfo(issueId: Int, storeId: Int): Flow<IssuePurchaseInfo> {
        // For example, issueId 5 and storeId 2 give "me/issues/5/stores/2/info".
        val path = "me/issues/$issueId/stores/$storeId/info"
        // Wrapping the call in a suspend lambda means no request is made here; it runs only if the
        // cache invokes it.
        val producer: suspend () -> IssuePurchaseInfoEntity = { api.getInfo(path) }
        // The same path string serves as the request path and as the cache call's first argument.
        return networkFileCache.cacheAndRetrieve(
            path,
            ServiceDependence.Application,
            IssuePurchaseInfoEntity.serializer(),
            CacheStrategy.CACHE_AND_NETWORK,
            producer
        ).map { it.toIssuePurchaseInfo() }
    }
}
