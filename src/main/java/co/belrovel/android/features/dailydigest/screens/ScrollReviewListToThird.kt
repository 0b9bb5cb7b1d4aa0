/*
 * Suspends while calling m on the given list state with 3.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollReviewListToThird(lazyListState: LazyListState) {
    lazyListState.m(3)
}
