/*
 * Invoking it with any article load-more state asks the view model to load more articles.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.models.Article
import co.belrovel.android.models.paging.LoadMoreState

class ArticlesLoadMoreHandler constructor(
    private val viewModel: BlocksViewModel
) {
    suspend operator fun invoke(state: LoadMoreState<Article>) {
        viewModel.loadMoreArticles()
    }
}
