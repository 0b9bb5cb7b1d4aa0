/*
 * Three paging requests a widget can raise: issues, articles or media articles.
 */
package co.belrovel.android.widgets

sealed class LoadMoreAction {
    data object LoadMoreIssues: LoadMoreAction()
    data object LoadMoreArticles: LoadMoreAction()
    data object LoadMoreMediaArticles: LoadMoreAction()
}
