/*
 * Turns each page index emitted by a flow into a review-card-change event for the view model,
 * resolving the card's title and summary through the Android context. The reviews are read from
 * the Compose state at each emission, so indices refer to the list as it is at that moment.
 */
package co.belrovel.android.features.dailydigest.screens

import android.content.Context
import androidx.compose.runtime.State
import co.belrovel.android.features.dailydigest.viewmodels.DailyDigestSummaryViewModel
import dailydigest.ui.DailyDigestSummaryUiState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import review.actions.ReviewScreenEvent

class PageReviewCollector(
    private val viewModel: DailyDigestSummaryViewModel,
    private val context: Context,
    private val state: State<DailyDigestSummaryUiState>,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        onPageChanged(value)
    }

    suspend fun onPageChanged(index: Int) {
        val reviews = state.value.reviews
        // getOrNull returns null when the index is negative or past the end, for example index 4
        // on a four-item list, so no event is sent and only a debug line is logged.
        val item = reviews.getOrNull(index)
        if (item != null) {
            viewModel.onEvent(
                ReviewScreenEvent.OnReviewCardChange(
                    item.title.resolve(context),
                    item.summary.resolve(context),
                    index,
                )
            )
        } else {
            Logger.d(LOG_TAG, "Review item not found for page: $index")
        }
    }

    companion object {
        private const val LOG_TAG = "DailyDigestSummary"
    }
}
