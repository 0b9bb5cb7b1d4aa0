package co.belrovel.android.networking.repository

import android.net.Uri
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.Place
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.PageEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService

class PageRepository @Inject constructor(private val userApi: ApiService, private val networkFileCache: NetworkFileCache) {

    fun getBlocksByPlace(place: Place, skeletonTypeId: String?, cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK): Flow<List<PageEntity>> {
        // The path is appended as already encoded, so its slashes stay literal, while the query
        // value stays percent-encoded. Built without a scheme, the string starts with "/", which is
        // then dropped. Example: MEDIA with id "42" gives "me/blocks/<place.value>?mediaId=42". This
        // string is both the cache key and the request path.
        val uri = Uri.Builder()
                .apply {
                    appendEncodedPath("me/blocks/${place.value}")
                    val queryParam = when (place) {
                        Place.MEDIA -> "mediaId"
                        Place.SPACE -> "conceptId"
                        Place.SEARCH_RESULT -> "searchQuery"
                        else -> null
                    }
                    // Other places get no query parameter. For the three listed, a null
                    // skeletonTypeId is sent as an empty value.
                    queryParam?.let {
                        appendQueryParameter(it, skeletonTypeId.orEmpty())
                    }
                }
                .build()
                .toString()
            .dropLeadingChar('/')
        return networkFileCache.cacheAndRetrieve(
            path = uri,
            serviceDependence = ServiceDependence.UserGroup,
            serializer = ListSerializer(PageEntity.serializer()),
            cacheStrategy = cacheStrategy,
        ) { userApi.getBlocks(uri).items.orEmpty() }
    }
}
