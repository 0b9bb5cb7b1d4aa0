/*
 * Draws one page of the review pager by handing reviews[index], the bottom-sheet callback and the
 * event sink to showReviewContent. Unlike the carousel row, it never reads matrix for a skip, so
 * every invocation calls showReviewContent.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.uimodels2.ReviewUIModel
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import review.actions.DailyDigestReaderEvent

internal class ReviewPagerItem(
    private val reviews: List<ReviewUIModel>,
    private val requestActionsBottomSheet: (ContentActionsBottomSheetParameters) -> Unit,
    private val onEvent: (DailyDigestReaderEvent) -> Unit,
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        page: PagerScope,
        index: Int,
        composer: Composer,
        matrix: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(1500266422, matrix, -1, "co.belrovel.android.features.dailydigest.screens.DailyDigestDetailedContent.<anonymous>.<anonymous> (DailyDigestReaderScreen.kt:232)")
        }
        // An index outside reviews throws IndexOutOfBoundsException before showReviewContent runs.
        // Fixed flags are passed rather than bits taken from matrix.
        showReviewContent(
            reviews[index],
            null,
            requestActionsBottomSheet = requestActionsBottomSheet,
            onEvent = onEvent,
            composer = composer,
            flags = ReviewUIModel.SECTION_SPACING,
            spacingFlags = 2,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
