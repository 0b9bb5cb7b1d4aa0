/*
 * Three-way UI state for a search: error, still loading, or success holding a SearchResult.
 */
package co.belrovel.android.models.result

sealed class SearchResultUiState {
    object Error : SearchResultUiState()
    object Loading : SearchResultUiState()
    data class Success(val searchResult: SearchResult) : SearchResultUiState()
}
