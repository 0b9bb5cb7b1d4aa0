/*
 * Reads the current user's subscriptions through the network file cache and maps each cached or
 * fetched entity to a Subscription. The path string is both the API endpoint and the cache path,
 * so clearCache removes the same entry that getUserSubscriptions fills.
 */
package co.belrovel.android.networking.repository

import network.ApiService
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Subscription
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.SubscriptionEntity
import entitymapper.toSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import javax.inject.Inject

class UserSubscriptionsRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) {

    private val path = "2.0/users/me/subscriptions"

    /**
     * The path and ServiceDependence.User must match those used in getUserSubscriptions, or the
     * cached list will not be removed.
     */
    suspend fun clearCache() {
        networkFileCache.clearCacheForPath(path, ServiceDependence.User)
    }

    fun getUserSubscriptions(): Flow<List<Subscription>> {
        return networkFileCache.cacheAndRetrieve<List<SubscriptionEntity>>(
            path = path,
            serviceDependence = ServiceDependence.User,
            serializer = ListSerializer(SubscriptionEntity.serializer()),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK
        ) {
            // The response is decoded as a list of SubscriptionEntity, matching the ListSerializer
            // given above.
            api.getSubscriptions(path)
        }.map { entities ->
            entities.map { it.toSubscription() }
        }
    }
}
