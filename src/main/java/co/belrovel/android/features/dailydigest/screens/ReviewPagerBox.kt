/*
 * Lays out review cards in a horizontal pager, with each fixed-width page centred in the available
 * width. The pager reads its position from pagerState, and each card receives that same
 * pagerState. Each page index selects the review at that position in reviews. Clicks leave only
 * through onEvent, so the screen decides what a click on a card does.
 */
package co.belrovel.android.features.dailydigest.screens

import review.actions.ReviewScreenEvent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.dailydigest.components.FinalReviewCardComponent
import co.belrovel.android.features.dailydigest.components.ReviewCardComponent
import model.Review
import r1.f_2
import fr.dratetro.R

internal class ReviewPagerBox(
    private val pagerState: PagerState,
    private val reviews: List<Review>,
    private val onEvent: (ReviewScreenEvent) -> Unit
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun invoke(
        boxWithConstraints: BoxWithConstraintsScope
    ) {
        val screenWidth = boxWithConstraints.d()
        val reviewCardWidth = f_2.a(R.dimen.review_card_width)
        // Half of the leftover width goes on each side. For example, widths of 400 and 300 give 50
        // on each side, so a page of the card's width can sit centred.
        val itemContainerHorizontalMargin = (screenWidth - reviewCardWidth) / 2

        val itemSpacing = AppTheme.spacings.itemSpacing

        // pageSize repeats the dimension used for the padding, so the centring holds only while
        // the two stay equal. beyondViewportPageCount = 1 keeps one extra page composed on each
        // side beyond the visible ones.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(
                horizontal = itemContainerHorizontalMargin
            ),
            pageSize = PageSize.Fixed(f_2.a(R.dimen.review_card_width)),
            beyondViewportPageCount = 1,
            pageSpacing = itemSpacing,
        ) { index ->
            val isFinalReviewCard = (index == pagerState.F() - 1)
            val review = reviews[index]
            // The page at index pagerState.F() - 1 gets the final card, whose click sends
            // FinalReviewCardClicked without the review. Every other index sends ReviewClicked
            // carrying its own review.
            if (isFinalReviewCard) {
                FinalReviewCardComponent(
                    index = index,
                    pagerState = pagerState,
                    review = review,
                    onClick = { onEvent(ReviewScreenEvent.FinalReviewCardClicked) }
                )
            } else {
                ReviewCardComponent(
                    index = index,
                    pagerState = pagerState,
                    review = review,
                    onClick = { onEvent(ReviewScreenEvent.ReviewClicked(review)) }
                )
            }
        }
    }

}
