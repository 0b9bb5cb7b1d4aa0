/*
 * Runs searches and keeps one shared SearchResult that both request methods read and change.
 * requestArticlesAndIssues fetches issues and articles, replaces the shared result, and sets the
 * article handler's offset to the number of articles held. requestMoreArticles then merges each
 * later page into that same collection. Call the first method before the second, because the
 * offset it sets is what the second builds on. Failures and unexpected results come back as Error
 * states, not exceptions.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.body.SearchArticleFilter
import co.belrovel.android.models.body.SearchQuery
import co.belrovel.android.models.result.SearchArticlesResult
import co.belrovel.android.models.result.SearchArticlesResultUiState
import co.belrovel.android.models.result.SearchResult
import co.belrovel.android.models.result.SearchResultUiState
import co.belrovel.android.networking.repository.SearchResultsRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger

@Singleton
class SearchHandler @Inject constructor(
    private val searchArticlesHandler: SearchArticlesHandler,
    private val searchResultsRepository: SearchResultsRepository
) {

    companion object;

    /**
     * The same instance is passed into every Success state, so later merges also change what
     * earlier emitted states refer to.
     */
    private val searchResult = SearchResult()

    var articleFilter: SearchArticleFilter? = null

    fun requestArticlesAndIssues(searchQuery: SearchQuery): Flow<SearchResultUiState> {
        return searchResultsRepository
            .searchResults(searchQuery, 0, 60)
            .map { result ->
                clearResults()

                searchResult.apply {
                    issues.addAll(result.issues)
                    searchArticlesResult = result.searchArticlesResult
                }

                // The offset comes from the collection size after replacement: a first result
                // holding 60 articles sets it to 60.
                articlesHandlerOffsetUpdate()

                createSuccessState(searchResult)
            }
            .catch {
                Logger.logMessage("Failed to retrieve articles and issues results")
                Logger.logError(it)

                emit(SearchResultUiState.Error)
            }
    }

    fun requestMoreArticles(searchQuery: SearchQuery): Flow<SearchArticlesResultUiState> {
        return searchArticlesHandler
            .searchArticles(searchQuery, true)
            .map { result ->
                if (result is SearchArticlesResultUiState.LoadingMore) {

                    // Drop duplicates of the new page before appending it
                    searchResult.searchArticlesResult.collection.removeAll(result.articlesResult.collection)
                    // Removing then adding keeps one copy of each article and moves repeats to the
                    // end: [A, B] merged with page [B, C] gives [A, B, C].
                    searchResult.searchArticlesResult.collection.addAll(result.articlesResult.collection)
                    // Taken from the newest page alone, so it reflects whether that page was the
                    // last.
                    searchResult.searchArticlesResult.hasLoadedAll = result.articlesResult.hasLoadedAll

                    createLoadingMoreState(searchResult.searchArticlesResult)
                } else {
                    // Any result other than LoadingMore, including a successful one, is reported
                    // as Error.
                    SearchArticlesResultUiState.Error
                }
            }
    }

    private fun articlesHandlerOffsetUpdate() {
        searchArticlesHandler.setOffset(searchResult.searchArticlesResult.collection.size)
    }

    private fun clearResults() {
        searchResult.apply {
            searchArticlesResult = SearchArticlesResult()

            issues.clear()
        }
    }

    private fun createLoadingMoreState(articles: SearchArticlesResult): SearchArticlesResultUiState {
        return SearchArticlesResultUiState.LoadingMore(
            articlesResult = articles
        )
    }

    private fun createSuccessState(results: SearchResult): SearchResultUiState {
        return SearchResultUiState.Success(
            searchResult = results
        )
    }

}
