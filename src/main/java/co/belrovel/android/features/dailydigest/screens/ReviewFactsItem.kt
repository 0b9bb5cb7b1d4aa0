/*
 * Renders a review's facts as a lazy-list item by passing review.facts to showCardFacts; the item
 * scope goes unused.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.uimodels2.ReviewUIModel

internal class ReviewFactsItem(
  private val review: ReviewUIModel,
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    showCardFacts(review.facts)
  }
}
