/*
 * Supplies the current store's regions as a flow, fetched through NetworkFileCache under the
 * UserGroup dependence and decoded as a list of RegionEntity, then converted into Region models
 * with their nested counties.
 */
package co.belrovel.android.category.regions

import co.belrovel.android.handlers.StoresHandler2
import co.belrovel.android.models.County
import network.ApiService
import co.belrovel.android.networking.CNServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.CountyEntity
import co.belrovel.android.networking.entity.RegionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import models.Region
import javax.inject.Inject

class RegionRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val storesHandler: StoresHandler2,
    private val networkFileCache: NetworkFileCache,
) : RegionRepository {

    override fun regions(): Flow<List<Region>> {
        // The same path is used as cache key and for the network request.
        val path = "stores/${storesHandler.currentStoreId()}/regions"
        return networkFileCache.cachedRequest(
            path,
            CNServiceDependence.UserGroup,
            ListSerializer(RegionEntity.serializer()),
        ) { api.getRegions(path) }.map { list ->
            list.map { entity -> entity.toModel() }
        }
    }

    private fun RegionEntity.toModel(): Region {
        // The entity's prefix becomes countyPrefix, and each CountyEntity in countries is mapped
        // by the overload below, keeping list order.
        return Region(
            id = id,
            code = code,
            name = name,
            countyPrefix = prefix,
            sortOrder = sortOrder,
            countries = countries.map { country -> country.toModel() },
        )
    }

    private fun CountyEntity.toModel(): County {
        return County(
            id = id,
            code = code,
            name = name,
            countryId = regionId,
        )
    }
}
