/*
 * Loads media pages and their publications as flows by passing each request to the network file
 * cache, together with a path key, a service dependence, a serializer, a cache strategy and a
 * lambda that makes the API call. Each entity flow is then mapped into model objects. Both
 * publication lists fall back to an empty list on any error, while the single-page and favorites
 * flows pass errors on to the collector.
 */
package co.belrovel.android.data.repositories.impl

import network.ApiService
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.MediaPage
import co.belrovel.android.model.MediaPagePublication
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.MediaPageEntity
import co.belrovel.android.networking.entity.MediaPagePublicationEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import app.mapping.state.toModel
import repository.MediaPageRepository

/**
 * Two ApiService instances are injected: userApi serves only the favorites request, and b2cApi
 * serves the other three.
 */
@Singleton
class MediaPageRepositoryImpl @Inject constructor(
    private val userApi: ApiService,
    private val b2cApi: ApiService,
    private val networkFileCache: NetworkFileCache
) : MediaPageRepository {

    /**
     * The same string is both the cache key and the API path. A null publication on an entity
     * stays null in the model.
     */
    override fun fetchMediaPageNewsFeed(mediaPageId: Int, cacheStrategy: CacheStrategy) = networkFileCache
        .fetch(
            "mediaPages/$mediaPageId/newsfeeds",
            ServiceDependence.UserGroup,
            ListSerializer(MediaPagePublicationEntity.serializer()),
            cacheStrategy,
            { b2cApi.getMediaPagePublications("mediaPages/$mediaPageId/newsfeeds") }
        )
        .map { it.map { entity -> MediaPagePublication(entity.id, entity.title, entity.publication?.toModel()) } }
        .catch { emit(listOf()) } // any error yields an empty list

    /**
     * Matches the news feed fetch except for the publications path segment.
     */
    override fun fetchMediaPagePublications(mediaPageId: Int, cacheStrategy: CacheStrategy) = networkFileCache
        .fetch(
            "mediaPages/$mediaPageId/publications",
            ServiceDependence.UserGroup,
            ListSerializer(MediaPagePublicationEntity.serializer()),
            cacheStrategy,
            { b2cApi.getMediaPagePublications("mediaPages/$mediaPageId/publications") }
        )
        .map { mediaPages -> mediaPages.map { entity -> MediaPagePublication(entity.id, entity.title, entity.publication?.toModel()) } }
        .catch { emit(listOf()) } // any error yields an empty list

    /**
     * The strategy is always NETWORK_ONLY, whatever the caller wants. With no catch, a failure
     * ends the flow with the exception.
     */
    override fun fetchFavoritesMediaPage() = networkFileCache
        .fetch(
            "me/favorites/mediaPages",
            ServiceDependence.Profile,
            ListSerializer(MediaPageEntity.serializer()),
            CacheStrategy.NETWORK_ONLY,
            { userApi.getMediaPages("me/favorites/mediaPages") })
        .map { mediaPages -> mediaPages.map { entity -> MediaPage(entity.id, entity.name, entity.description, entity.imageUrl) } }

    /**
     * Emits one MediaPage per emission instead of a list.
     */
    override fun fetchMediaPage(mediaPageId: Int, cacheStrategy: CacheStrategy) = networkFileCache
        .fetch(
            "mediaPages/$mediaPageId",
            ServiceDependence.UserGroup,
            MediaPageEntity.serializer(),
            cacheStrategy,
            { b2cApi.getMediaPage("mediaPages/$mediaPageId") }
        )
        .map { entity -> MediaPage(entity.id, entity.name, entity.description, entity.imageUrl) }
}
