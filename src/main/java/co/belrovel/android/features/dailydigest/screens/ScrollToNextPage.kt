package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

/**
 * Animates to the page one past the value of currentPage.
 */
@OptIn(ExperimentalFoundationApi::class)
internal suspend fun scrollToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
