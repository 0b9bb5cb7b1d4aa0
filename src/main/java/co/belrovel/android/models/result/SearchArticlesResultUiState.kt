/*
 * States for an article search screen, where only Success and LoadingMore carry result data.
 */
package co.belrovel.android.models.result

sealed class SearchArticlesResultUiState {
    data class Success(val articlesResult: SearchArticlesResult) : SearchArticlesResultUiState()
    /**
     * Unlike Loading, LoadingMore keeps the existing result alongside the loading signal.
     */
    data class LoadingMore(val articlesResult: SearchArticlesResult) : SearchArticlesResultUiState()
    object Error: SearchArticlesResultUiState()
    object Loading: SearchArticlesResultUiState()
    object NoInternet: SearchArticlesResultUiState()
}
