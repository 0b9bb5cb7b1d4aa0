package co.belrovel.android.features.dailydigest.components

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import co.belrovel.android.features.dailydigest.screens.DailyDigestSummaryContentSheet
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.uimodels2.ReviewUIModel
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R
import review.actions.ReviewScreenEvent

/**
 * The daily digest summary's body: DailyDigestSummaryContentSheet lays out the reviews' pager, a
 * dot per page under it and the algorithm disclaimer pinned below, whose link asks for the
 * algorithm sheet (the screen's own sheet layout shows it, so the content sheet's stays closed).
 */
@Composable
fun DailyDigestSummaryPager(
    pagerState: PagerState,
    reviews: List<ReviewUIModel>,
    onEvent: (ReviewScreenEvent) -> Unit,
) {
    DailyDigestSummaryContentSheet(
        showAlgorithmBottomSheet = false,
        modifier = Modifier,
        onEvent = onEvent,
        pagerState = pagerState,
        reviews = reviews,
    )(PaddingValues(0.dp))
}

/**
 * The reviews as cards in a pager centred in its box, the last one the closing card.
 */
@Composable
fun BoxWithConstraintsScope.DailyDigestSummaryPagerContent(
    pagerState: PagerState,
    reviews: List<ReviewUIModel>,
    onEvent: (ReviewScreenEvent) -> Unit,
) {
    val reviewCardWidth = dimensionResource(R.dimen.review_card_width)
    // Centres one card in the box: with a 400dp box and a 300dp card, each side gets
    // 50dp (none when the card is wider than the box).
    val itemContainerHorizontalMargin = ((maxWidth - reviewCardWidth) / 2).coerceAtLeast(0.dp)
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = itemContainerHorizontalMargin),
        pageSize = PageSize.Fixed(reviewCardWidth),
        beyondViewportPageCount = 1,
        pageSpacing = AppTheme.spacings.itemSpacing,
    ) { index ->
        val review = reviews[index]
        if (index == pagerState.pageCount - 1) {
            // The closing card's click carries no review.
            FinalReviewCardComponent(
                page = index,
                pagerState = pagerState,
                review = review,
                onClick = { onEvent(ReviewScreenEvent.FinalReviewCardClicked) },
            )
        } else {
            ReviewCardComponent(
                page = index,
                pagerState = pagerState,
                review = review,
                onClick = { onEvent(ReviewScreenEvent.ReviewClicked(review)) },
            )
        }
    }
}
