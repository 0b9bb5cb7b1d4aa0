/*
 * Models an article list as loading, failed, or loaded with its articles.
 */
package app.uimodels2

sealed class ArticlesState {
    data object Loading : ArticlesState()
    data object Error : ArticlesState()
    /**
     * loadMore is a mutable var that defaults to null.
     */
    data class Loaded(
        val articles: List<ArticleUIModel>,
        var loadMore: LoadMoreUiModel? = null
    ) : ArticlesState()
}
