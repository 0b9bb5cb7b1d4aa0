/*
 * Exposes a store's regions as a flow by giving NetworkFileCache the regions path, a list
 * serializer for RegionEntity and a network call. Each emitted entity list is then mapped to
 * Region models.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.models.Region
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.RegionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService
import javax.inject.Inject

class RegionRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) : RegionRepository {

    override fun regions(storeId: Int): Flow<List<Region>> {
        // The same string is both the cache path and the request URL, so cached data is keyed per
        // store; for storeId 7 it is stores/7/regions.
        val url = "stores/$storeId/regions"
        return networkFileCache.cacheAndRetrieve(
            path = url,
            serviceDependence = ServiceDependence.UserGroup,
            serializer = ListSerializer(RegionEntity.serializer()),
            networkRetrievalFunc = { api.getRegions(url) },
        ).map { regionList -> regionList.map { region -> region.toRegion() } }
    }

    private fun RegionEntity.toRegion(): Region {
        return Region(
            id,
            name,
        )
    }
}
