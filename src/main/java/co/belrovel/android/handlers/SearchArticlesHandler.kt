/*
 * Pages through article search results by asking the repository for 60 items from a stored offset
 * and advancing that offset as each page arrives. A fresh search resets the offset, while a
 * load-more call continues from it. Failures become a no-internet state or a generic error state.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.body.SearchQuery
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.SearchArticlesResult
import co.belrovel.android.models.result.SearchArticlesResultUiState
import co.belrovel.android.networking.repository.SearchArticlesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger
import javax.inject.Inject

class SearchArticlesHandler @Inject constructor(
    private val searchArticlesRepository: SearchArticlesRepository,
) {

    /**
     * Next start index; startIndex reads it when searchArticles is called, so updates made in map
     * only affect the next call.
     */
    private var offset = 0
    private var loadingMore = false

    private fun resetPagination() {
        offset = 0
        loadingMore = false
    }

    private fun SearchArticlesResult.toUiState(): SearchArticlesResultUiState {
        return if (loadingMore) SearchArticlesResultUiState.LoadingMore(this)
        else SearchArticlesResultUiState.Success(this)
    }

    fun setOffset(from: Int) {
        offset = from
    }

    fun searchArticles(
        searchQuery: SearchQuery,
        isLoadingMore: Boolean
    ): Flow<SearchArticlesResultUiState> {
        loadingMore = isLoadingMore
        if (!loadingMore) {
            resetPagination()
        }

        // Pages of 60 items
        return searchArticlesRepository.searchArticles(
            searchQuery = searchQuery,
            startIndex = offset,
            size = 60
        )
            .map { result ->
                offset += result.collection.size
                // Example: after pages of 60 and 30 items with totalCount 90, offset is 90, so
                // hasLoadedAll becomes true.
                result.hasLoadedAll = offset >= result.totalCount
                result.toUiState()
            }
            .catch { e ->
                Logger.error(e, "Error fetching Articles...")
                // The catch sits after map, so mapping errors land here too; only
                // NoInternetException gets its own state.
                if (e is NoInternetException) {
                    emit(SearchArticlesResultUiState.NoInternet)
                } else {
                    emit(SearchArticlesResultUiState.Error)
                }
            }
    }

    companion object {}
}
