package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

/**
 * Animates to the page one past the value returned by v().
 */
@OptIn(ExperimentalFoundationApi::class)
internal suspend fun scrollToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.v() + 1)
}
