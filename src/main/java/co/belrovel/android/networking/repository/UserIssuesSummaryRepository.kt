/*
 * Exposes the user's issue summaries as a flow from the file cache, refreshed by an API call, with
 * each entity mapped to an IssueSummary.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.IssueSummary
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.IssueSummaryEntity
import entitymapper.toIssueSummary
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService

class UserIssuesSummaryRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) {
    /**
     * The same literal path is both the cache key and the API request path, and the entry is filed
     * under the Application dependence rather than Profile.
     */
    fun getUserIssuesSummary(): Flow<List<IssueSummary>> =
        networkFileCache.cacheAndRetrieve(
            "me/library/issues/summary",
            ServiceDependence.Application,
            ListSerializer(IssueSummaryEntity.serializer()),
            CacheStrategy.CACHE_AND_NETWORK,
            networkRetrievalFunc = { api.getIssueSummaries("me/library/issues/summary") }
        ).map { it.map { issue -> issue.toIssueSummary() } }
}
