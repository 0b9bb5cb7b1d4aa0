/*
 * Supplies a publication's publisher affiliation as a Flow by handing the request to
 * NetworkFileCache with a cache-and-network strategy. The same relative path serves both as the
 * cache key and as the request path given to ApiService.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.PublisherAffiliationEntity
import data.remote.PublisherAffiliationSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import network.ApiService

class PublisherRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) : PublisherAffiliationSource {

    override fun getPublisherAffiliation(publicationId: Int): Flow<PublisherAffiliationEntity> {
        // Built by plain string templating with no encoding, so publicationId 7 gives
        // "publishers/affiliation/7".
        val uri = "publishers/affiliation/${publicationId}"
        return networkFileCache.cacheAndRetrieve(
            path = uri,
            serviceDependence = ServiceDependence.User,
            serializer = PublisherAffiliationEntity.serializer(),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
            networkRetrievalFunc = {
                api.getPublisherAffiliation(uri)
            },
        )
    }
}
