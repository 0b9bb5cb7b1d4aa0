package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

/**
 * Reads currentPage at each invocation instead of keeping the value from construction.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class PagerCurrentPage(
    private val pagerState: PagerState
) : Function0<Int> {
    override fun invoke(): Int = pagerState.currentPage
}
