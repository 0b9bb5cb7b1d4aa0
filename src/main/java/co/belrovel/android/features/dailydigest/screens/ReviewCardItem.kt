/*
 * Renders a review's card info as a lazy-list item; clicking the card scrolls the list to its
 * first item and reports ReviewCardClicked.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.uimodels2.ReviewUIModel
import kotlinx.coroutines.CoroutineScope
import review.actions.DailyDigestReaderEvent

internal class ReviewCardItem(
  private val review: ReviewUIModel,
  private val coroutineScope: CoroutineScope,
  private val onEvent: (DailyDigestReaderEvent) -> Unit,
  private val lazyListState: LazyListState,
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    // Built afresh on each recomposition; coroutineScope is needed because animateScrollToItem
    // suspends.
    review.showCardInfo(
      onCardClick = ReviewCardClickAction(coroutineScope, onEvent, lazyListState),
    )
  }
}
