package co.belrovel.android.networking.repository

import network.ApiService
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.Issue
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.IssueEntity
import entitymapper.toIssue
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IssueRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) {
    fun getIssue(issueId: Int): Flow<Issue> {
        // For issueId 42 this gives "issues/42", used as both the request path and the cache
        // filename, so each issue has its own cache file.
        val path = PATH_ISSUE + issueId
        // The mapping to Issue runs on every emission, whether cached or fresh.
        return networkFileCache.cacheAndRetrieve(
            path = path,
            serviceDependence = ServiceDependence.Application,
            serializer = IssueEntity.serializer(),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK
        ) {
            api.getIssue(url = path)
        }.map(IssueEntity::toIssue)
    }
    private companion object {
        const val PATH_ISSUE = "issues/"
    }
}
