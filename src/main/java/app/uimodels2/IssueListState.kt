/*
 * Represents a list screen as loading, failed, or loaded with issue groups and an optional
 * load-more footer.
 */
package app.uimodels2

sealed class IssueListState {
    data object Loading : IssueListState()

    data object Error : IssueListState()

    data class Loaded(
        val issues: List<IssueGroup>,
        var loadMore: LoadMoreUiModel? = null,
    ) : IssueListState()
}
