package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import review.actions.DailyDigestReaderEvent

/**
 * Reads the pager but never scrolls it. Moving is left to whoever handles NextReview.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class NextReviewAction(
    private val pagerState: PagerState,
    private val onEvent: (DailyDigestReaderEvent) -> Unit
) : Function0<Unit> {
    // Only fires while the pager can still move forward.
    override fun invoke(): Unit {
        pagerState.run {
            // When canScrollForward is false the event is dropped and the caller gets no signal.
            takeIf { canScrollForward }?.run {
                onEvent(DailyDigestReaderEvent.NextReview)
            }
        }
    }
}
