/*
 * Offers are fetched as a flow through NetworkFileCache by passing the fixed offers path, a
 * serializer, the caller's cache strategy and a lambda that calls the API. That call adds the
 * device country code and an optional access code. The response entity is then mapped to Offers.
 */
package co.belrovel.android.data.repository

import app.repository.OfferRepository
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Offers
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.OffersResponseEntity
import entitymapper.toOffersResponse
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.ApiService

@Singleton
public class OfferRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) : OfferRepository {

    val offersPath = "2.0/b2c/offers"

    override fun fetchOffers(accessCode: String?, cacheStrategy: CacheStrategy): Flow<Offers> {
        // The country is read from the default locale on every call and lowercased, so a US locale
        // gives "us".
        val deviceCountryCode = Locale.getDefault().country.lowercase()
        // Only offersPath is given to the cache as the path, so the access code and country code
        // are not part of it.
        return networkFileCache.cacheAndRetrieve(
            path = offersPath,
            serviceDependence = ServiceDependence.UserGroup,
            serializer = OffersResponseEntity.serializer(),
            cacheStrategy = cacheStrategy,
        ) {
            // accessCode may be null and is forwarded unchanged to the API call.
            api.getOffers(offersPath, deviceCountryCode, accessCode)
        }.map { it.toOffersResponse() }
    }
}
