/*
 * Fetches the user's experiences from the me/experiences endpoint through the network file cache,
 * and clears that path's cached entry on request. Both calls pass the same path and the User
 * service dependence, so they address the same cache entry.
 */
package co.belrovel.android.ab_testing.domain

import network.ApiService
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.ExperienceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import javax.inject.Inject

class ABTestingRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) {

    /**
     * Used both as the cache path and as the request path, so the fetch and the clear stay
     * matched.
     */
    private val experiencesPath = "me/experiences"

    suspend fun refreshExperiences() {
        networkFileCache.clearCacheForPath(experiencesPath, ServiceDependence.User)
    }

    /**
     * A forced refresh selects CACHE_AND_NETWORK, and every other call uses NETWORK_ONLY. The list
     * serializer matches the List<ExperienceEntity> that the fetch block returns.
     */
    fun getUserExperiences(
        forceRefresh: Boolean
    ): Flow<List<ExperienceEntity>> = networkFileCache.cacheAndRetrieve(
        experiencesPath,
        ServiceDependence.User,
        ListSerializer(ExperienceEntity.serializer()),
        if (forceRefresh) CacheStrategy.CACHE_AND_NETWORK else CacheStrategy.NETWORK_ONLY,
    ) {
        val response = api.getExperiences(experiencesPath)
        // An unsuccessful response or an empty body yields no experiences
        if (response.isSuccessful) response.body().orEmpty() else emptyList()
    }
}
