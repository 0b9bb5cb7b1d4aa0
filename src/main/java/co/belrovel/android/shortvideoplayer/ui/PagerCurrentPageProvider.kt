package co.belrovel.android.shortvideoplayer.ui

import androidx.compose.foundation.pager.PagerState

internal class PagerCurrentPageProvider(
    private val pagerState: PagerState
) : () -> Int {
    /**
     * Reads pagerState.currentPage on every call instead of capturing it once.
     */
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
