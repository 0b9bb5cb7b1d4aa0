package app.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Offers
import kotlinx.coroutines.flow.Flow

/**
 * Both parameters have defaults, so fetchOffers() alone fetches without an access code using
 * CACHE_AND_NETWORK; emitted Offers may be null.
 */
interface OfferRepository {
    /**
     * Fetches available offers from the network with configurable caching behavior.
     *
     * This method retrieves offers data from either a cache or the network based on the provided
     * caching strategy. It supports an optional [accessCode].
     *
     * @param accessCode An optional access code.
     * @param cacheStrategy The strategy to use for caching (e.g., [CacheStrategy.CACHE_AND_NETWORK]).
     * @return A [Flow] emitting [Offers] objects representing the fetched offers.
     */
    fun fetchOffers(
        accessCode: String? = null,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
    ): Flow<Offers>
}
