/*
 * Supplies a store's categories by sending its path through the network file cache with a list
 * serializer, then mapping each emitted entity list to domain Category models. The useCache flag
 * picks the cache strategy, under the Application service dependence.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.Category
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.CategoryEntity
import domain.CategoriesRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService
import mapper.toCategory

class CategoriesRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) : CategoriesRepository {

    override fun getCategories(storeId: Int, useCache: Boolean): Flow<List<Category>> {
        val path = "stores/$storeId/categories"
        // A useCache of false gives NETWORK_ONLY and true gives CACHE_OR_NETWORK. For example,
        // store 3 yields stores/3/categories.
        return networkFileCache.cacheAndRetrieve(
            path = path,
            serviceDependence = ServiceDependence.Application,
            serializer = ListSerializer(CategoryEntity.serializer()),
            networkRetrievalFunc = { api.getCategories(path) },
            cacheStrategy = if (useCache) CacheStrategy.CACHE_OR_NETWORK else CacheStrategy.NETWORK_ONLY
        ).map {
            // Converts each emitted list entity by entity, so an empty list stays empty.
            it.map { entity -> toCategory(entity) }
        }
    }
}
