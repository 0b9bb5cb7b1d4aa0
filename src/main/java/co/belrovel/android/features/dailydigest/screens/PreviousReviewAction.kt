package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import review.actions.DailyDigestReaderEvent

/**
 * Reads the pager but never scrolls it. Moving is left to whoever handles PreviousReview.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class PreviousReviewAction(
    private val pagerState: PagerState,
    private val onEvent: (DailyDigestReaderEvent) -> Unit
) : Function0<Unit> {
    // Only fires while the pager can still move back.
    override fun invoke(): Unit {
        pagerState.run {
            // When canScrollBackward is false the event is dropped and the caller gets no signal.
            takeIf { canScrollBackward }?.run {
                onEvent(DailyDigestReaderEvent.PreviousReview)
            }
        }
    }
}
