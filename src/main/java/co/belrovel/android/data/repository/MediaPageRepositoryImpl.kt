/*
 * Media pages are served as flows by routing each request through
 * NetworkFileCache.cacheAndRetrieve, which is given a path, a service dependence, a serializer, a
 * cache strategy and a lambda that performs the API call. The resulting entities are then mapped
 * to domain MediaPage values. The favorites list uses one ApiService with a fixed network-only
 * strategy, while single pages use a second ApiService with a strategy chosen by the caller.
 */
package co.belrovel.android.data.repository

import app.repository.MediaPageRepository
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.MediaPage
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.MediaPageEntity
import entitymapper.toMediaPage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService

@Singleton
class MediaPageRepositoryImpl @Inject constructor(
    private val userApi: ApiService,
    private val b2cApi: ApiService,
    private val networkFileCache: NetworkFileCache,
) : MediaPageRepository {

    override fun getMediaPages(): Flow<List<MediaPage>> {
        // The same path string is handed to the cache and to the API call, so both refer to the
        // same resource.
        val path = "me/favorites/mediaPages"
        return networkFileCache.cacheAndRetrieve(
            path = path,
            serviceDependence = ServiceDependence.Profile,
            serializer = ListSerializer(MediaPageEntity.serializer()),
            cacheStrategy = CacheStrategy.NETWORK_ONLY,
        ) {
            userApi.getMediaPages(path)
        }.map { mediaPages -> mediaPages.map { it.toMediaPage() } }
    }

    override fun getMediaPage(
        mediaPageId: Int,
        cacheStrategy: CacheStrategy,
    ): Flow<MediaPage> {
        // For example, mediaPageId 42 gives "mediaPages/42", which is used for both the cache call
        // and the request.
        val path = "mediaPages/$mediaPageId"
        return networkFileCache.cacheAndRetrieve(
            path = path,
            serviceDependence = ServiceDependence.UserGroup,
            serializer = MediaPageEntity.serializer(),
            cacheStrategy = cacheStrategy,
        ) {
            b2cApi.getMediaPage(path)
        }.map { it.toMediaPage() }
    }
}
