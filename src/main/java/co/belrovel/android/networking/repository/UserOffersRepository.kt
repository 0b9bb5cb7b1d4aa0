/*
 * Exposes a store's offers as a flow through NetworkFileCache, mapping each emitted OfferEntity
 * list to Offer models with toOffer.
 */
package co.belrovel.android.networking.repository

import entitymapper.toOffer
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Offer
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.OfferEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService
import javax.inject.Inject

class UserOffersRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) {

    /**
     * @param storeId Id of store
     * */
    fun getOffers(
        storeId: Int,
        cacheStrategy: CacheStrategy = CacheStrategy.NETWORK_ONLY,
    ): Flow<List<Offer>> {
        // This string is both the cache path and the request URL; for storeId 3 it is
        // stores/3/offers.
        val url = "stores/$storeId/offers"
        // The caller's cacheStrategy is passed on and defaults to NETWORK_ONLY. The network call
        // passes null for its two extra arguments and keeps only the offers field of the response.
        return networkFileCache.cacheAndRetrieve(
            path = url,
            serviceDependence = ServiceDependence.Application,
            serializer = ListSerializer(OfferEntity.serializer()),
            cacheStrategy = cacheStrategy,
            networkRetrievalFunc = { api.getOffers(url, null, null).offers },
        ).map { offerList: List<OfferEntity> ->
            offerList.map(OfferEntity::toOffer)
        }
    }
}
