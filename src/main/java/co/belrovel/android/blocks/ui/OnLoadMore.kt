/*
 * Forwards a load-more action to the media-article or issue paginator that matches its type; other
 * actions do nothing.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.widgets.LoadMoreAction

suspend fun BlocksViewModel.onLoadMore(loadMore: LoadMoreAction) {
    if (loadMore is LoadMoreAction.LoadMoreMediaArticles) {
        mediaArticlesPaginationUseCase.loadMoreItems()
    }
    if (loadMore is LoadMoreAction.LoadMoreIssues) {
        issuesPaginationUseCase.loadMoreItems()
    }
}
