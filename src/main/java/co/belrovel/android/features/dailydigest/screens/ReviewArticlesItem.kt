/*
 * Wraps one review's articles as a lazy-list item; invoking it shows the article carousel and
 * passes both callbacks through.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.uimodels2.ReviewUIModel
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import review.actions.DailyDigestReaderEvent

internal class ReviewArticlesItem(
  private val review: ReviewUIModel,
  private val onEvent: (DailyDigestReaderEvent) -> Unit,
  private val requestActionsBottomSheet: (parameters: ContentActionsBottomSheetParameters) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    // onEvent carries reader events, while requestActionsBottomSheet takes the parameters for a
    // content actions sheet.
    showArticleCarousel(review.articles, onEvent, requestActionsBottomSheet)
  }
}
