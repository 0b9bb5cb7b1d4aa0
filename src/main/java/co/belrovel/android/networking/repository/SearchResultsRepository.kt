/*
 * Fetches one page of search results and turns it into domain objects. searchResults builds a
 * request path from the current user type and the paging values, then asks NetworkFileCache for a
 * network-only retrieval whose network step POSTs the query. The returned flow collects that
 * result and emits one SearchResult per SearchResultEntity, with articles and issues passed
 * through their mappers.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.body.SearchQuery
import co.belrovel.android.models.result.SearchArticlesResult
import co.belrovel.android.models.result.SearchResult
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.result.SearchResultEntity
import entitymapper.toArticle
import entitymapper.toIssue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.ApiService
import javax.inject.Inject

class SearchResultsRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
    private val currentUserProvider: CurrentUserProvider,
) {

    fun searchResults(
        searchQuery: SearchQuery,
        from: Int,
        size: Int
    ): Flow<SearchResult> {
        // The same string serves as the cache path and as the path given to postSearch. Because
        // from and size are part of it, each page gets a distinct path.
        val searchPath = "stores/${currentUserProvider.userType}/all/search?from=$from&size=$size"
        val resultFlow = networkFileCache.cacheAndRetrieve(
            path = searchPath,
            serviceDependence = ServiceDependence.Profile,
            serializer = SearchResultEntity.serializer(),
            cacheStrategy = CacheStrategy.NETWORK_ONLY
        ) {
            api.postSearch(searchPath, query = searchQuery)
        }
        return flow {
            resultFlow.collect { searchResultEntity ->
                val mappedArticles = searchResultEntity.articles.collection.map { it.toArticle() }
                // hasLoadedAll compares the end of the requested page with the total count. For
                // example, from=20 and size=10 with totalCount=30 gives 30 >= 30, so it is true;
                // with totalCount=31 it is false.
                val resultArticle = SearchArticlesResult(
                    totalCount = searchResultEntity.articles.totalCount,
                    pageSize = searchResultEntity.articles.pageSize,
                    totalPage = searchResultEntity.articles.totalPage,
                    collection = mappedArticles.toMutableList(),
                    hasLoadedAll = from + size >= searchResultEntity.articles.totalCount
                )
                // Issues are mapped in full and carry no paging data, unlike articles.
                val resultIssues = searchResultEntity.issues.map { it.toIssue() }
                emit(
                    SearchResult(
                        searchArticlesResult = resultArticle,
                        issues = resultIssues.toMutableList(),
                    )
                )
            }
        }
    }
}
