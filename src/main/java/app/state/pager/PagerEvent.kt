/*
 * Page changes carry current and max page; skips carry the label.
 */
package app.state.pager

sealed class PagerEvent {
    data class OnPageChanged(val currentPage: Int, val maxPage: Int) : PagerEvent()
    data class OnSkipClicked(val isLastPage: Boolean, val labelButton: String) : PagerEvent()
}
