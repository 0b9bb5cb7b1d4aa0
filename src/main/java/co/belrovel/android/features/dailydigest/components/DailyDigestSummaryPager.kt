package co.belrovel.android.features.dailydigest.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.uimodels2.ReviewUIModel
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R
import review.actions.ReviewScreenEvent

/**
 * The daily digest summary's body: the reviews as cards in a pager, the last one the closing card,
 * a dot per page under it, and the algorithm disclaimer pinned below, whose link asks for the
 * algorithm sheet.
 */
@Composable
fun DailyDigestSummaryPager(
    pagerState: PagerState,
    reviews: List<ReviewUIModel>,
    onEvent: (ReviewScreenEvent) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Takes the height the disclaimer leaves, so the pager never draws over it.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.indicatorSpacing, Alignment.CenterVertically),
        ) {
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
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
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // On the last page its dot takes the last-page colour.
                val isLastPage = pagerState.currentPage == pagerState.pageCount - 1
                for (index in 0 until pagerState.pageCount) {
                    val color by animateColorAsState(
                        targetValue = if (pagerState.currentPage == index) {
                            if (isLastPage) AppTheme.colors.lastPageIndicator else AppTheme.colors.selectedIndicator
                        } else {
                            AppTheme.colors.unselectedIndicator
                        },
                        label = "pager indicator color animation",
                    )
                    // The selected dot grows and the others shrink, animated when the page changes.
                    val size by animateDpAsState(
                        targetValue = if (pagerState.currentPage == index) {
                            AppTheme.dimens.dotSelectedSize
                        } else {
                            AppTheme.dimens.dotSize
                        },
                        label = "pager indicator size animation",
                    )
                    Box(
                        modifier = Modifier
                            .padding(AppTheme.spacings.xsmall)
                            .clip(CircleShape)
                            .background(color)
                            .size(size),
                    )
                }
            }
        }
        AlgorithmDisclaimerComponent(
            modifier = Modifier.fillMaxWidth(),
            onClickLink = { onEvent(ReviewScreenEvent.ShowAlgorithmDisclaimer) },
        )
    }
}
