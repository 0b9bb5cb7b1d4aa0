/*
 * Runs a paged issue search over the network and turns the result into the app's
 * `PaginationCollection` of `IssueMinimal`. The request goes through
 * `networkFileCache.cacheAndRetrieve`, whose retrieval lambda calls `api.searchIssuesPaged`. A
 * missing body or a failed response is logged and replaced by an empty collection, so no error is
 * raised from a bad response. Each emitted entity page is then mapped to domain issues.
 */
package co.belrovel.android.data.repositories.impl

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.IssueMinimal
import co.belrovel.android.model.PaginationCollection
import co.belrovel.android.model.body.SearchIssueBody
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.IssueMinimalEntity
import co.belrovel.android.networking.entity.PaginationCollectionEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.Logger
import entitymapper.toIssueMinimal
import app.repository.IssueSearchService
import retrofit2.Response
import network.ApiService

@Singleton
class TitlesRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) : IssueSearchService {

    /**
     * This one value is both the cache path and the request path handed to `searchIssuesPaged`.
     */
    val issuesPath = "issues"

    override fun searchIssues(
        searchQuery: SearchIssueBody,
        from: Int,
        size: Int,
    ): Flow<PaginationCollection<IssueMinimal>> {
        // The strategy is fixed to `NETWORK_ONLY` whatever the caller wants; `from` and `size`
        // reach only the request, not the cache path.
        return networkFileCache.cacheAndRetrieve(
            path = issuesPath,
            serviceDependence = ServiceDependence.UserGroup,
            serializer = PaginationCollectionEntity.serializer(IssueMinimalEntity.serializer()),
            cacheStrategy = CacheStrategy.NETWORK_ONLY,
            networkRetrievalFunc = {
                val issuesResponse: Response<PaginationCollectionEntity<IssueMinimalEntity>> =
                    api.searchIssuesPaged(issuesPath, searchQuery, from, size)
                if (issuesResponse.isSuccessful) {
                    // A successful response with no body becomes an empty collection, and a
                    // warning names the query text.
                    issuesResponse.body() ?: PaginationCollectionEntity<IssueMinimalEntity>(
                        emptyList(),
                    ).also {
                        Logger.warning(Exception("No issues available for the given query : ${searchQuery.query}"))
                    }
                } else {
                    // On a non-success status, the message and code are logged and an empty page
                    // is returned instead of raising.
                    Logger.error(Exception("${issuesResponse.message()}  ${issuesResponse.code()}"))
                    PaginationCollectionEntity(emptyList())
                }
            },
        ).map { pagination ->
            PaginationCollection(
                pagination.collection.map { article ->
                    article.toIssueMinimal()
                },
                pagination.totalCount,
                pagination.pageSize,
                pagination.totalPage,
            )
        }
    }
}
