/*
 * Gives a store's home page as a Flow of entity lists by handing the network file cache the path,
 * the user-group dependence, a list serializer, the caller's strategy and a lambda that runs the
 * API call.
 */
package co.belrovel.android.networking.repository

import network.ApiService
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.HomePageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import javax.inject.Inject

class HomePageRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) {

    fun getHomePageSkeleton(storeId: Int, cacheStrategy: CacheStrategy): Flow<List<HomePageEntity>> {

        // The one string goes both to the cache and to the API call, for example storeId 7 gives
        // me/homepage/stores/7.
        val id = "me/homepage/stores/${storeId}"
        return networkFileCache.cacheAndRetrieve(
            id,
            ServiceDependence.UserGroup,
            ListSerializer(HomePageEntity.serializer()),
            cacheStrategy,
        ) {
            api.getHomePage(id)
        }
    }
}
