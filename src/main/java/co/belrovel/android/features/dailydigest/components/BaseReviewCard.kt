/*
 * Draws a fixed-size pager card from dimension resources and blurs every page except the current
 * one. An animated overlay tints it with the selected or default color. reviewCardTransform scales
 * and shifts the card in a graphics layer by its distance from the current page. Both parts
 * compare page with pagerState.currentPage, so the card's look follows the pager's live state.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.zIndex
import co.belrovel.android.designsystem.theme.AppTheme
import kotlin.math.absoluteValue
import fr.dratetro.R

@Composable
fun BaseReviewCard(
    page: Int,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    containerColor: Color,
    borderColor: Color,
    overlaySelected: Color,
    overlayDefault: Color,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The size is set before the transform, and the transform runs in a graphics layer, so it
    // changes only drawing and not the layout size.
    val finalModifier = modifier
        .height(dimensionResource(R.dimen.review_card_height))
        .width(dimensionResource(R.dimen.review_card_width))
        .reviewCardTransform(page, pagerState)

    Box(modifier = finalModifier) {
        Card(
            onClick = onClick,
            modifier =
                Modifier
                    .matchParentSize()
                    .clip(AppTheme.shapes.card)
                    .then(
                        if (page == pagerState.currentPage) {
                            Modifier
                        } else {
                            // Pages other than the current one get a 7.2dp blur. The Rectangle
                            // edge treatment keeps the blurred pixels inside the card's bounds.
                            Modifier.blur(7.2.dp, BlurredEdgeTreatment.Rectangle)
                        },
                    ),
            shape = AppTheme.shapes.card,
            colors =
                CardDefaults.cardColors(
                    containerColor = containerColor,
                ),
            elevation = CardDefaults.cardElevation(),
            border = BorderStroke(AppTheme.dimens.borderWidth, borderColor),
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                content()
            }
        }

        // Overlay selected/unselected
        Box(
            modifier =
                Modifier
                    .matchParentSize()
                    .zIndex(1f)
                    .background(
                        animateColorAsState(
                            targetValue =
                                if (page == pagerState.currentPage) {
                                    // The overlay sits above the card with zIndex 1 and animates
                                    // its color whenever the current page changes.
                                    overlaySelected
                                } else {
                                    overlayDefault
                                },
                            label = "card overlay color animation",
                        ).value,
                        AppTheme.shapes.card,
                    ),
        )
    }
}

fun Modifier.reviewCardTransform(
    page: Int,
    pagerState: PagerState,
): Modifier =
    graphicsLayer {
        // This is the distance from the current page, clamped to 0..1. For example, with
        // currentPage 2, page 3 and offset fraction 0.25, (2 - 3) + 0.25 = -0.75, which becomes
        // 0.75. Pages two or more away clamp to 1.
        val pageOffset =
            (
                (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
            )
                .absoluteValue
                .coerceIn(0f, 1f)
        // At offset 0.75 the fraction is 0.25, so scale is 0.9 + 0.1 * 0.25 = 0.925. Only scaleX
        // uses it, so the height stays unscaled.
        val scale = lerp(start = 0.9f, stop = 1f, fraction = 1f - pageOffset)
        val direction =
            when {
                // Pages before the current one get -1 and all others +1, so that is the side the
                // shift starts from.
                page < pagerState.currentPage -> -1f
                else -> 1f
            }
        scaleX = scale
        // translationX is in pixels and goes from ±1 at offset 1 to 0 on the current page. The
        // shift is therefore at most one pixel.
        translationX =
            lerp(
                start = direction,
                stop = 0f,
                fraction = 1f - pageOffset,
            )
    }
