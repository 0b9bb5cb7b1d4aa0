/*
 * Fetches a store's digital publications as a flow. The store-specific endpoint string is both the
 * path given to the network file cache and the path of the request made in the fetch lambda. Each
 * list the cache emits is mapped entity by entity into domain publications.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.models.Store
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.PublicationEntity
import fr.dratetro.domain.model.CNPublication
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import entitymapper.toCNPublication
import network.ApiService

class DigitalMediaPublicationsHandler @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) {
    fun fetchPublications(store: Store): Flow<List<CNPublication>> {
        val endpoint = "stores/${store.id}/publications/digital"

        return networkFileCache.cacheAndRetrieve(
            path = endpoint,
            serviceDependence = ServiceDependence.UserGroup,
            serializer = ListSerializer(PublicationEntity.serializer()),
        ) {
            // A missing response body becomes an empty list, so the cache always gets a list.
            api.getPublications(endpoint).body().orEmpty()
        }.map { list ->
            list.map { publication ->
                publication.toCNPublication()
            }
        }
    }
}
