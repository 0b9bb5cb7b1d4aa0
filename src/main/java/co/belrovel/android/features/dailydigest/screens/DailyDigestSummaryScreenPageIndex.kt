/*
 * Each call reads pagerState.currentPage afresh, so the value follows the pager as it scrolls.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.pager.PagerState

internal class DailyDigestSummaryScreenPageIndex(
    private val pagerState: PagerState,
) : () -> Int {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
