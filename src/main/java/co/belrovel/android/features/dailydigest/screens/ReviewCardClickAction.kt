package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import review.actions.DailyDigestReaderEvent

internal class ReviewCardClickAction(
  private val coroutineScope: CoroutineScope,
  private val onEvent: (DailyDigestReaderEvent) -> Unit,
  private val lazyListState: LazyListState,
) : () -> Unit {
  override fun invoke() {
    // Brings the list back to its first item, then reports the click
    coroutineScope.launch { lazyListState.animateScrollToItem(0) }
    // Sent without waiting for the scroll: launch returns at once, so the event fires while the
    // animation still runs.
    onEvent(DailyDigestReaderEvent.ReviewCardClicked)
  }
}
