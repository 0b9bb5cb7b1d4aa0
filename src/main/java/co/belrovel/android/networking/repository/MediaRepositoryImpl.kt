/*
 * Serves an article's media track through networkFileCache, using one relative path as both the
 * cache key and the request path for api.getMediaTrack.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.MediaTrackEntity
import data.remote.MediaTrackSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import network.ApiService

@Singleton
class MediaRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) : MediaTrackSource {

    private val serviceDependence = ServiceDependence.UserGroup

    /**
     * Callers cannot choose a strategy: NETWORK_ONLY is always passed, unlike the cacheStrategy
     * parameter the other repositories take.
     */
    override fun getMediaTracks(articleId: String): Flow<MediaTrackEntity> {
        val cacheFilePath = "media/track/article/$articleId"

        return networkFileCache.cacheAndRetrieve(
            cacheFilePath,
            serviceDependence,
            MediaTrackEntity.serializer(),
            CacheStrategy.NETWORK_ONLY
        ) {
            api.getMediaTrack(cacheFilePath)
        }
    }
}
