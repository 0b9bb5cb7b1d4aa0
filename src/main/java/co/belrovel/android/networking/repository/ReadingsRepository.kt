/*
 * Fetches, removes and updates the user's issue readings through the API, and keeps a file cache
 * of the readings list in step with each successful change. getReadings streams the list through
 * the cache, either cache plus network or network only. A successful removal rewrites the cached
 * list without the removed issue ids. A successful update clears the cached entry. A failed
 * response returns an error result carrying its HTTP status code and leaves the cache as it was.
 */
package co.belrovel.android.networking.repository

import network.ApiService
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.body.UpdateReadingsBody
import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.cache.ServiceFilePathResolver
import co.belrovel.android.networking.entity.IssueReadingEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import logging.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReadingsRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
    private val urlToCacheFilePathResolver: ServiceFilePathResolver,
) {
    /**
     * One relative path serves as both the API URL and the cache key for every call here, so
     * reads, removals and updates all touch the same cache entry.
     */
    private val readingsPath = "me/readings/issues"

    private suspend fun refreshCachedReadings() {
        networkFileCache.clearCacheForPath(readingsPath, ServiceDependence.Profile)
    }

    /**
     * Does nothing when no list is cached (null). Any exception from reading or writing is logged
     * and swallowed, so a cache problem never turns a delete the server has already accepted into
     * a failure. Example: cached issues 1, 2 and 3 with issuesIds [2] are written back as 1 and 3.
     */
    private suspend fun removeFromCachedReadings(issuesIds: List<Int>) {
        try {
            networkFileCache.getCachedResponse(
                urlToCacheFilePathResolver.filePathForService(readingsPath, ServiceDependence.Profile),
                ListSerializer(IssueReadingEntity.serializer()),
            )
                ?.filterNot { cachedReading -> cachedReading.issue.id in issuesIds }?.let {
                    networkFileCache.writeCache(
                        readingsPath,
                        ServiceDependence.Profile,
                        ListSerializer(IssueReadingEntity.serializer()),
                        it,
                    )
                }
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    /**
     * When useCache is false, NETWORK_ONLY is chosen.
     */
    fun getReadings(useCache: Boolean): Flow<List<IssueReadingEntity>> =
        networkFileCache.cacheAndRetrieve(
            readingsPath,
            ServiceDependence.Profile,
            ListSerializer(IssueReadingEntity.serializer()),
            if (useCache) CacheStrategy.CACHE_AND_NETWORK else CacheStrategy.NETWORK_ONLY,
        ) {
            api.getIssueReadings(readingsPath)
        }

    suspend fun removeFromReadings(issuesIds: List<Int>): StatusResponseResult {
        return api.deleteIssueIds(readingsPath, issuesIds).let {
            // The cache is changed only after the server confirms the delete.
            if (it.isSuccessful) {
                removeFromCachedReadings(issuesIds)
                StatusResponseResult.Success
            } else {
                StatusResponseResult.Error(it.code())
            }
        }
    }

    suspend fun updateReadings(readings: List<UpdateReadingsBody>): StatusResponseResult {
        val response = api.putReadings(readingsPath, readings)

        return if (response.isSuccessful) {
            // Updated entries are not patched into the cached list, so the whole cached entry for
            // the path is cleared.
            refreshCachedReadings()
            StatusResponseResult.Success
        } else {
            StatusResponseResult.Error(response.code())
        }
    }
}
