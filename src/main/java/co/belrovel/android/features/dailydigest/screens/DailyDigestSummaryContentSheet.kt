/*
 * Lays out the daily digest summary inside the padding it receives: review pages in a pager, a row
 * of dot indicators under them, and a disclaimer pinned to the bottom, plus a modal sheet shown
 * while showAlgorithmBottomSheet is true. The class holds its inputs, and invoke renders them on
 * each composition. Pager position lives in the shared pagerState, which both the pager content
 * and the dots read. Events from the pager content, the sheet's dismiss action and the disclaimer
 * all leave through the single onEvent callback.
 */
package co.belrovel.android.features.dailydigest.screens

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
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.dailydigest.components.AlgorithmDisclaimerBottomSheetComponent
import co.belrovel.android.features.dailydigest.components.AlgorithmDisclaimerComponent
import co.belrovel.android.features.dailydigest.components.DailyDigestSummaryPagerContent
import app.uimodels2.ReviewUIModel
import review.actions.ReviewScreenEvent

/**
 * Content of the daily digest summary screen laid out within the given inner padding: the
 * algorithm disclaimer bottom sheet, the review pager with its page indicator and the
 * algorithm disclaimer below them.
 */
internal class DailyDigestSummaryContentSheet(
    private val showAlgorithmBottomSheet: Boolean,
    private val modifier: Modifier,
    private val onEvent: (ReviewScreenEvent) -> Unit,
    private val pagerState: PagerState,
    private val reviews: List<ReviewUIModel>,
) {
    /**
     * Opt-in is needed because the modal bottom sheet state API is marked experimental in
     * Material3.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // This state is remembered outside the if below, so it persists across recompositions
        // while the flag flips. With skipPartiallyExpanded the sheet has no half-open stop, only
        // hidden or fully expanded.
        val algorithmBottomSheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
        // The scope follows this composable's lifetime, so any coroutine that the effect or the
        // dismiss action launches in it is cancelled when this content leaves composition.
        val scope = rememberCoroutineScope()
        // The effect is keyed only on the flag, so it restarts each time showAlgorithmBottomSheet
        // changes and cancels the previous run, rather than running again on every recomposition.
        LaunchedEffect(
            showAlgorithmBottomSheet,
            AlgorithmSheetVisibilityEffect(
                scope = scope,
                isVisible = showAlgorithmBottomSheet,
                sheetState = algorithmBottomSheetState
            )
        )
        // The sheet is composed only while the flag is true, and it drops out of the tree as soon
        // as the flag turns false.
        if (showAlgorithmBottomSheet) {
            AlgorithmDisclaimerBottomSheetComponent(
                sheetState = algorithmBottomSheetState,
                onDismiss = AlgorithmSheetDismissAction(
                    scope = scope,
                    sheetState = algorithmBottomSheetState,
                    onFinished = onEvent
                )
            )
        }

        ConstraintLayout(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            val (contentRef, disclaimerRef) = createRefs()
            // The pager area runs from the top of the layout down to the disclaimer's top edge, so
            // it takes whatever height the bottom-pinned disclaimer leaves.
            Box(
                modifier = Modifier.constrainAs(contentRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(disclaimerRef.top)
                    height = Dimension.fillToConstraints
                }
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.indicatorSpacing)
                ) {
                    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                        DailyDigestSummaryPagerContent(
                            pagerState = pagerState,
                            reviews = reviews,
                            onEvent = onEvent
                        )
                    }
                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // For example, with 5 pages and currentPage 4 this is true, so dot 4 gets
                        // lastPageIndicator. At currentPage 2, dot 2 gets selectedIndicator and
                        // the rest get unselectedIndicator. With 0 pages the loop draws no dots.
                        val isLastPage = pagerState.currentPage == pagerState.pageCount - 1
                        // Each iteration's animated colour and size are remembered by position in
                        // the loop, so a change in pageCount adds or drops the state of the
                        // trailing dots.
                        for (index in 0 until pagerState.pageCount) {
                            val color by animateColorAsState(
                                targetValue = if (pagerState.currentPage == index) {
                                    if (isLastPage) {
                                        AppTheme.colors.lastPageIndicator
                                    } else {
                                        AppTheme.colors.selectedIndicator
                                    }
                                } else {
                                    AppTheme.colors.unselectedIndicator
                                },
                                label = "pager indicator color animation"
                            )
                            // The current dot grows to dotSelectedSize whether or not it is the
                            // last page, and shrinks back to dotSize once the page moves on.
                            val size by animateDpAsState(
                                targetValue = if (pagerState.currentPage == index) {
                                    AppTheme.dimens.dotSelectedSize
                                } else {
                                    AppTheme.dimens.dotSize
                                },
                                label = "pager indicator size animation"
                            )
                            // Padding comes before clip and size, so the xsmall space sits outside
                            // the circle. Adjacent dots are separated by two xsmall gaps, and each
                            // coloured circle is exactly the animated size.
                            Box(
                                modifier = Modifier
                                    .padding(AppTheme.spacings.xsmall)
                                    .clip(CircleShape)
                                    .background(color)
                                    .size(size)
                            )
                        }
                    }
                }
            }
            // The disclaimer is pinned to the bottom of the layout at full width. Its callback
            // sends ShowAlgorithmDisclaimer through onEvent instead of changing the sheet flag
            // here.
            AlgorithmDisclaimerComponent(
                Modifier
                    .constrainAs(disclaimerRef) {
                        bottom.linkTo(parent.bottom)
                    }
                    .fillMaxWidth(),
                { onEvent(ReviewScreenEvent.ShowAlgorithmDisclaimer) }
            )
        }
    }
}
