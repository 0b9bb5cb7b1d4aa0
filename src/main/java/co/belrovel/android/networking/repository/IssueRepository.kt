/*
 * Builds issue flows on top of NetworkFileCache. getIssue caches a single issue under its own path
 * and maps each emitted IssueEntity to an Issue. The observe methods use flatMapLatest on the
 * store flow, so each new store cancels the previous inner flow and starts a request for that
 * store's id. They build a new helper repository with this class's api and cache on every
 * emission.
 */
package co.belrovel.android.networking.repository

import network.ApiService
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.Issue
import co.belrovel.android.models.Store
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.IssueEntity
import entitymapper.toIssue
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class IssueRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) {
    fun getIssue(issueId: Int): Flow<Issue> {
        // For example, issueId 42 gives "issues/42", which serves as both the cache path and the
        // request URL.
        val path = PATH_ISSUE + issueId
        return networkFileCache.cacheAndRetrieve(
            path = path,
            serviceDependence = ServiceDependence.Application,
            serializer = IssueEntity.serializer(),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK
        ) {
            // The map runs on every value the cache flow emits, not only on the first one.
            api.getIssue(url = path)
        }.map(IssueEntity::toIssue)
    }

    /**
     * The latest issues of each store [storeFlow] gives (one a title: IssuesRepository's request),
     * following it when the store changes.
     */
    fun observeIssues(storeFlow: Flow<Store>): Flow<List<IssueEntity>> =
        storeFlow.flatMapLatest { store ->
            IssuesRepository(api, networkFileCache).getLatestIssues(store.id, CacheStrategy.CACHE_AND_NETWORK)
        }

    /** A category's issues in each store [storeFlow] gives (CategoryIssuesRepositoryImpl's request). */
    fun observeCategoryIssues(storeFlow: Flow<Store>, categoryId: Int): Flow<List<IssueEntity>> =
        storeFlow.flatMapLatest { store ->
            CategoryIssuesRepositoryImpl(api, networkFileCache).getIssuesForCategory(store.id, categoryId)
        }

    private companion object {
        /**
         * The trailing slash is needed because the id is appended directly with no separator.
         */
        const val PATH_ISSUE = "issues/"
    }
}
