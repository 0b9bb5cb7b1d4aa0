/*
 * Turns each page index a flow emits into a ReviewSelected event for the view model, resolving the
 * title and summary of the review at that index with the held context.
 */
package co.belrovel.android.features.dailydigest.screens

import android.content.Context
import androidx.compose.runtime.f3_2
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.features.dailydigest.viewmodels.DailyDigestReaderViewModel
import dailydigest.ui.DailyDigestReaderUiState
import kotlinx.coroutines.flow.FlowCollector
import review.actions.DailyDigestReaderEvent

internal class ReviewIndexCollector(
    private val model: DailyDigestReaderViewModel,
    private val context: Context,
    private val state: f3_2<DailyDigestReaderUiState>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        selectReview(value)
    }

    // Reports the review shown at the given page to the view model.
    private suspend fun selectReview(index: Int) {
        // Emitting 2 reads reviews[2] from a fresh peek of the state for each field and reports
        // selectedIndex 2.
        model.onEvent(
            DailyDigestReaderEvent.ReviewSelected(
                title = state.peekUiState().reviews[index].title.resolve(context),
                summary = state.peekUiState().reviews[index].summary.resolve(context),
                selectedIndex = index
            )
        )
    }
}
