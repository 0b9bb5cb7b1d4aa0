/*
 * Loads the current user's recommended concepts through NetworkFileCache, using the request path
 * as the cache key. It passes the Profile dependence rather than the UserGroup one that the other
 * repositories here pass.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.RecommendationConceptEntity
import repository.RecommendationsConceptsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService

class RecommendationsConceptsRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) : RecommendationsConceptsRepository {
    /**
     * Declared suspend, so it must be called from a coroutine even though the result is already a
     * Flow, and the strategy is fixed at CACHE_AND_NETWORK.
     */
    override suspend fun getRecommendationsConcepts(): Flow<List<RecommendationConceptEntity>> {
        val endpoint = "me/recommendations/concepts"
        return networkFileCache.cacheAndRetrieve(
            endpoint,
            ServiceDependence.Profile,
            ListSerializer(RecommendationConceptEntity.serializer()),
            CacheStrategy.CACHE_AND_NETWORK,
        ) { api.getRecommendationConcepts(endpoint) }
    }
}
