/*
 * Loads one paginated content entity by type and identifier through the network file cache,
 * handing it the API-fetching block, the UserGroup service dependence and the entity's serializer.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.PaginatedContentEntity
import network.ApiService
import data.remote.PaginatedContentSource
import kotlinx.coroutines.flow.Flow
import logging.Logger
import javax.inject.Inject

class DataContentRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) : PaginatedContentSource {

    override fun getPaginatedContent(
        contentType: String,
        contentIdentifier: String,
        cacheStrategy: CacheStrategy
    ): Flow<PaginatedContentEntity> {
        // Type article with identifier 42 gives contents/article/42, the same path passed both to
        // the cache and to the API call.
        val path = "contents/$contentType/$contentIdentifier"

        // Always fetched from the network, whatever strategy is requested
        return networkFileCache.cacheAndRetrieve(
            path,
            ServiceDependence.UserGroup,
            PaginatedContentEntity.serializer(),
            CacheStrategy.NETWORK_ONLY
        ) {
            val result = api.getPaginatedContent(path)

            // Neither a null body nor an error status throws: each is logged and replaced by an
            // entity with an empty string and empty list, so the block always returns an entity.
            if (result.isSuccessful) {
                result.body()
                    ?: run {
                        Logger.w(Exception("No contents available"))
                        PaginatedContentEntity("", listOf())
                    }
            } else {
                Logger.error(Exception(result.message() + "  " + result.code()))
                PaginatedContentEntity("", listOf())
            }
        }
    }
}
