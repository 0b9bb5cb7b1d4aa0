/*
 * Fills one pager page with a review card. The page index and the shared PagerState go to
 * BaseReviewCard, which draws the container, the border and the overlay. The overlay is
 * transparent for the selected state and the theme scrim for the default state. Inside, a keyword
 * tag shows the review title and the summary text sits below it, each resolved to text with the
 * current Context.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

import app.uimodels2.ReviewUIModel

/**
 * The opt-in covers the experimental PagerState type in the signature.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FinalReviewCardComponent(
    page: Int,
    pagerState: PagerState,
    review: ReviewUIModel,
    onClick: () -> Unit,
) {
    // Only the overlay colours differ between the two states. The container and border colours are
    // the same for every page.
    BaseReviewCard(
        pagerState = pagerState,
        page = page,
        containerColor = AppTheme.extendedColors.reviewCardContainer,
        borderColor = AppTheme.extendedColors.reviewCardIndicator,
        overlaySelected = Color.Transparent,
        overlayDefault = AppTheme.extendedColors.scrim,
        onClick = onClick,
    ) {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = AppTheme.spacings.horizontalPadding,
                    vertical = AppTheme.spacings.verticalPadding,
                ),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.contentSpacing),
        ) {
            // title.resolve receives the Context from LocalContext at composition time, so the UI
            // model can carry text that needs a Context before it becomes a string.
            TopicKeywordsTagComponent(
                text = review.title.resolve(LocalContext.current),
                textColour = AppTheme.extendedColors.keywordTagContent,
                backgroundColour = AppTheme.extendedColors.keywordTagContainer,
            )
            // heightIn(max = 220.dp) caps the summary area, so a long summary cannot stretch the
            // card beyond that height.
            Column(
                modifier = Modifier.heightIn(max = 220.dp),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.contentSpacing),
            ) {
                // The summary uses the title typography and the card text colour.
                TextComponent(
                    text = review.summary.resolve(LocalContext.current),
                    color = AppTheme.extendedColors.reviewCardText,
                    style = AppTheme.extendedTypography.title,
                )
            }
        }
    }
}
