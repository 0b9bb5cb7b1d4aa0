/*
 * Supplies the list of stores through NetworkFileCache, and the caller picks the cache strategy.
 * The fixed "stores" string is used both as the cache path and for the API call. The response is
 * decoded as a list of StoreEntity.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.StoreEntity
import data.remote.StoreSource
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService
import javax.inject.Inject

class StoresRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) : StoreSource {

    /**
     * The flow is returned directly with no mapping, so callers receive entities, not domain
     * models.
     */
    override fun getStores(cacheStrategy: CacheStrategy): Flow<List<StoreEntity>> {
        return networkFileCache.cacheAndRetrieve(
            path = "stores",
            serviceDependence = ServiceDependence.Application,
            serializer = ListSerializer(StoreEntity.serializer()),
            cacheStrategy = cacheStrategy,
            networkRetrievalFunc = {
                api.getStores("stores")
            }
        )
    }
}
