/*
 * Invoking it with any issue load-more state asks the view model to load more issues.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.models.Issue
import co.belrovel.android.models.paging.LoadMoreState

class IssuesLoadMoreHandler constructor(
    private val viewModel: BlocksViewModel
) {
    suspend operator fun invoke(state: LoadMoreState<Issue>) {
        viewModel.loadMoreIssues()
    }
}
