/*
 * Keeps per-profile queues of issue ids waiting to be removed, consumed or page-turned, stores
 * each queue as a set of ints in the network file cache, and sends them to the server through
 * ModifyIssuesStateRepository. Each public action first saves its new ids into the matching queue,
 * then sends the whole queue, so ids left over from earlier failures are retried. An id leaves its
 * queue only after a success response. Exceptions are logged and not rethrown.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.cache.ServiceFilePathResolver
import javax.inject.Inject
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import logging.Logger

class IssuesStateRepository @Inject constructor(
    private val modifyIssuesStateRepository: ModifyIssuesStateRepository,
    private val networkFileCache: NetworkFileCache,
    private val urlToCacheFilePathResolver: ServiceFilePathResolver,
    currentUserProvider: CurrentUserProvider,
) {
    /**
     * The profile id is read once when the object is built, so an instance keeps using the queues
     * of that profile.
     */
    private val removalsPath: String = "issues/removals/${currentUserProvider.profileId}"
    private val consumptionPath: String = "issues/consumption/${currentUserProvider.profileId}"
    private val pageTurnPath: String = "issues/pageTurn/${currentUserProvider.profileId}"

    private suspend fun deleteCachedFile(path: String) {
        networkFileCache.clearCacheForPath(path, ServiceDependence.Profile)
    }

    /**
     * Rereads the file on each call rather than keeping a copy, so ids removed by earlier calls in
     * the same loop stay removed. An empty remainder deletes the file instead of writing an empty
     * set.
     */
    private suspend fun removePendingIssue(path: String, issueId: Int) {
        val remaining = getCachedUpdateLibraryIssues(path) - issueId
        if (remaining.isEmpty()) {
            deleteCachedFile(path)
        } else {
            networkFileCache.writeCache(
                path,
                ServiceDependence.Profile,
                SetSerializer(Int.serializer()),
                remaining
            )
        }
    }

    private suspend fun consumeLibraryIssue(issueId: Int) {
        when (val result = modifyIssuesStateRepository.consumeLibraryIssue(issueId)) {
            is StatusResponseResult.Success -> {
                Logger.info("Issue consumed with success")
                // The id is removed from the pending file only after a success response; on error
                // it is kept so it is retried.
                removePendingIssue(consumptionPath, issueId)
            }

            is StatusResponseResult.Error -> {
                Logger.error("Issue consumed error with code: ${result.statusCode}")
            }
        }
    }

    /**
     * Sends the whole batch in one request. The removals file is deleted only on success; on error
     * it is left as it was for the next synchronization.
     */
    private suspend fun deleteLibraryIssues(issuesIds: List<Int>) {
        when (val result = modifyIssuesStateRepository.deleteLibraryIssues(issuesIds)) {
            is StatusResponseResult.Success -> {
                Logger.info("Issues removals with success")
                deleteCachedFile(removalsPath)
            }

            is StatusResponseResult.Error -> {
                Logger.error("Issues removals error with code: ${result.statusCode}")
            }
        }
    }

    /**
     * A missing cache entry reads as an empty set, so callers can add to it or subtract from it
     * without null checks.
     */
    private suspend fun getCachedUpdateLibraryIssues(path: String): Set<Int> {
        return networkFileCache.getCachedResponse(
            urlToCacheFilePathResolver.filePathForService(
                path,
                ServiceDependence.Profile
            ),
            serializer = SetSerializer(Int.serializer())
        ) ?: emptySet()
    }

    private suspend fun turnPageLibraryIssue(issueId: Int) {
        when (val result = modifyIssuesStateRepository.turnPageLibraryIssue(issueId)) {
            is StatusResponseResult.Success -> {
                Logger.info("Issue page turned with success")
                removePendingIssue(pageTurnPath, issueId)
            }

            is StatusResponseResult.Error -> {
                Logger.error("Issue page turned error with code: ${result.statusCode}")
            }
        }
    }

    /**
     * Example: the queue holds {3, 5} and 7 is consumed, so {3, 5, 7} is written and each id is
     * sent. If only 5 fails, the file ends as {5}.
     */
    suspend fun consumeLibraryIssueAndSynchronize(
        issuesId: Int,
    ) {
        try {
            val issues = getCachedUpdateLibraryIssues(consumptionPath) + issuesId
            networkFileCache.writeCache(
                consumptionPath,
                ServiceDependence.Profile,
                SetSerializer(Int.serializer()),
                issues
            )
            issues.forEach { consumeLibraryIssue(it) }
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }

    /**
     * The ids are saved before the request, so they survive a failed request; because the queue is
     * a set, ids that are already queued collapse into one.
     */
    suspend fun deleteLibraryIssuesAndSynchronize(
        issuesIds: List<Int>,
    ) {
        try {
            val issues = getCachedUpdateLibraryIssues(removalsPath) + issuesIds
            networkFileCache.writeCache(
                removalsPath,
                ServiceDependence.Profile,
                SetSerializer(Int.serializer()),
                issues
            )
            deleteLibraryIssues(issues.toList())
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }

    /**
     * Removals go as one batch, then consumptions and page turns go one id at a time. An exception
     * in any step skips the steps after it and is only logged.
     */
    suspend fun synchronizeUpdatedLibraryIssues() {
        try {
            val removals = getCachedUpdateLibraryIssues(removalsPath)
            if (removals.isNotEmpty()) {
                deleteLibraryIssues(removals.toList())
            }
            val consumptions = getCachedUpdateLibraryIssues(consumptionPath)
            consumptions.forEach { consumeLibraryIssue(it) }

            val pageTurns = getCachedUpdateLibraryIssues(pageTurnPath)
            pageTurns.forEach { turnPageLibraryIssue(it) }

        } catch (e: Exception) {
            Logger.exception(e)
        }
    }

    /**
     * Works like consumeLibraryIssueAndSynchronize, but uses the page-turn queue and the page-turn
     * request.
     */
    suspend fun turnPageLibraryIssueAndSynchronize(
        issuesId: Int,
    ) {
        try {
            val issues = getCachedUpdateLibraryIssues(pageTurnPath) + issuesId
            networkFileCache.writeCache(
                pageTurnPath,
                ServiceDependence.Profile,
                SetSerializer(Int.serializer()),
                issues
            )
            issues.forEach { turnPageLibraryIssue(it) }
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }
}
