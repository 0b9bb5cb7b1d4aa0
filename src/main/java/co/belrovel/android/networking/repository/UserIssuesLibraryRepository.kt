/*
 * Holds the user's issue library in a file cache under the "me/library/issues" path and the
 * Profile dependence. Reading goes through cacheAndRetrieve with an API fetch and maps entities to
 * IssueLibrary models. Adding appends locally and writes the whole list back, without calling the
 * API, and only when a list is already cached. Saving replaces the cached list.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.IssueLibrary
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.cache.ServiceFilePathResolver
import co.belrovel.android.networking.entity.IssueLibraryEntity
import entitymapper.toIssueLibrary
import entitymapper.toIssueLibraryEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import logging.Logger
import network.ApiService

class UserIssuesLibraryRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
    private val urlToCacheFilePathResolver: ServiceFilePathResolver
) {
    val issuesPath = "me/library/issues"

    // Returns false only if the issue is already cached or an error occurs; no cached library counts as success.
    suspend fun addIssueToUserLibraryWithSuccess(issue: IssueLibrary): Boolean {
        return try {
            val filePath = urlToCacheFilePathResolver.filePathForService(issuesPath, ServiceDependence.Profile)
            // The file path from the resolver is used only for this read; writeCache below takes
            // the path and dependence itself.
            val issueLibraryFromCache = networkFileCache.getCachedResponse(filePath, ListSerializer(IssueLibraryEntity.serializer()))
            val issueLibrary = issueLibraryFromCache?.toMutableList()
            if (issueLibrary != null) {
                // Duplicates are detected by issueId alone: adding id 7 when the list already
                // holds id 7 returns false and leaves the cache untouched.
                if (issueLibrary.any { it.issueId == issue.issueId }) return false
                issueLibrary.add(issue.toIssueLibraryEntity())
                networkFileCache.writeCache(issuesPath, ServiceDependence.Profile, ListSerializer(IssueLibraryEntity.serializer()), issueLibrary)
            }
            true
        } catch (e: Exception) {
            Logger.e(e)
            false
        }
    }

    fun getUserIssuesLibrary(): Flow<List<IssueLibrary>> =
        networkFileCache.cacheAndRetrieve(
            issuesPath,
            ServiceDependence.Profile,
            ListSerializer(IssueLibraryEntity.serializer()),
            CacheStrategy.CACHE_AND_NETWORK,
            networkRetrievalFunc = { api.getIssueLibrary(issuesPath) }
        ).map { it.map { issue -> issue.toIssueLibrary() } }

    /**
     * Overwrites the cached list with the given one, so an empty list clears it. Exceptions are
     * logged and dropped, so callers cannot tell that a write failed.
     */
    suspend fun saveLibraryIssues(issues: List<IssueLibrary>) {
        try {
            networkFileCache.writeCache(
                issuesPath,
                ServiceDependence.Profile,
                ListSerializer(IssueLibraryEntity.serializer()),
                issues.map { it.toIssueLibraryEntity() }
            )
        } catch (e: Exception) {
            Logger.e(e)
        }
    }
}
