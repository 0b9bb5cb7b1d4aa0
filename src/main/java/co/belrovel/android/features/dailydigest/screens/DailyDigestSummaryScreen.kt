/*
 * Shows the daily digest as a horizontal pager of review cards, with a top bar and a modal bottom
 * sheet for the algorithm disclaimer. DailyDigestSummaryScreen collects the view model's UI state
 * and chooses the starting page from selectedReviewId. It forwards the system back press and the
 * view model's one-time navigation events to the caller as ReviewListNavigation, and reports each
 * page change back to the view model. DailyDigestSummaryContent holds no state: it builds the
 * scaffold, sheet and pager from plain values and sends user actions up through onEvent and
 * onNavigate. A preview renders that content with three hard-coded reviews.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.dailydigest.components.DailyDigestAlgorithmComponent
import co.belrovel.android.features.dailydigest.components.DailyDigestSummaryPager
import co.belrovel.android.features.dailydigest.components.DailyDigestSummaryTopBarComponent
import review.actions.ReviewDetailNavigation
import review.actions.ReviewListNavigation
import review.actions.ReviewScreenEvent
import co.belrovel.android.features.dailydigest.viewmodels.DailyDigestSummaryViewModel
import co.belrovel.android.ui.utils.ObserveAsEvents
import logging.Logger
import app.uimodels2.ArticleUIModel
import app.uimodels2.ReviewUIModel
import fr.dratetro.R

@Composable
fun DailyDigestSummaryScreen(
    viewModel: DailyDigestSummaryViewModel = hiltViewModel(),
    selectedReviewId: String? = null,
    onNavigate: (ReviewListNavigation) -> Unit
) {
    // collectAsState recomposes the screen whenever the view model publishes a new state, so the
    // toolbar, sheet flag and review list passed below always come from the latest state.
    val uiState by viewModel.uiState.collectAsState()

    // Taken from composition so review titles and summaries, which may be string resources rather
    // than raw text, can be turned into plain strings before they reach the view model.
    val context = LocalContext.current

    // While this screen is composed, the system back press is consumed here and routed through
    // onNavigate, the same Back that the top bar's back action sends.
    BackHandler(onBack = { onNavigate(ReviewListNavigation.Back) })

    // One-time events arrive as detail-navigation values and are mapped one-to-one onto the
    // list-navigation type the caller handles; an OpenReview keeps its review id.
    ObserveAsEvents(viewModel.oneTimeEvents) { event ->
        when (event) {
            is ReviewDetailNavigation.OpenReview -> {
                onNavigate(ReviewListNavigation.OpenReview(event.reviewId))
            }

            is ReviewDetailNavigation.GoBack -> {
                onNavigate(ReviewListNavigation.Back)
            }
        }
    }

    // indexOfFirst gives -1 when nothing matches, which covers a null selectedReviewId and an
    // empty list, and takeIf turns that into null so the pager starts at 0. With ids "1", "2",
    // "-1", the id "2" gives page 1 and the id "9" gives page 0.
    val initialPage =
        uiState.reviews.indexOfFirst { it.id == selectedReviewId }.takeIf { it >= 0 } ?: 0
    // initialPage is used only when the pager state is first created, so a later change to
    // initialPage does not move the pager. pageCount is a lambda, so the page count follows
    // uiState.reviews as it changes.
    val pagerState =
        rememberPagerState(initialPage = initialPage, pageCount = { uiState.reviews.size })

    // Reports every page change of the pager to the view model.
    LaunchedEffect(key1 = pagerState) {
        // snapshotFlow emits the current page once on start, then only when the page changes.
        // uiState is read at each emission, so the review sent is the one on that page at that
        // moment; a page with no review is only logged.
        snapshotFlow { pagerState.currentPage }.collect { currentPage ->
            val review = uiState.reviews.getOrNull(currentPage)
            if (review != null) {
                // The event carries resolved text plus the page index, so the view model gets
                // plain strings and never needs a Context.
                viewModel.onEvent(
                    ReviewScreenEvent.OnReviewCardChange(
                        review.title.resolve(context),
                        review.summary.resolve(context),
                        currentPage,
                    )
                )
            } else {
                Logger.d("Review item not found for page: $currentPage")
            }
        }
    }

    // Only plain values and callbacks go down, so the content can be rendered without a view
    // model, as the preview does.
    DailyDigestSummaryContent(
        toolbarTitle = uiState.toolbarTitle,
        toolbarSubtitle = uiState.toolbarSubtitle,
        releaseDate = uiState.releaseDate,
        pagerState = pagerState,
        reviews = uiState.reviews,
        showAlgorithmBottomSheet = uiState.showAlgorithmBottomSheet,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate
    )
}

/**
 * Nine parameters are needed to pass the state fields and callbacks separately, hence the
 * suppression. The caller's modifier goes on the bottom sheet layout, not on the Scaffold.
 */
@Suppress("LongParameterList")
@Composable
private fun DailyDigestSummaryContent(
    toolbarTitle: String,
    toolbarSubtitle: String,
    releaseDate: String,
    pagerState: PagerState,
    reviews: List<ReviewUIModel>,
    showAlgorithmBottomSheet: Boolean = false,
    modifier: Modifier = Modifier,
    onEvent: (ReviewScreenEvent) -> Unit,
    onNavigate: (ReviewListNavigation) -> Unit
) {
    val extendedColors = AppTheme.extendedColors
    // The top bar's back action sends the same ReviewListNavigation.Back as the system back press.
    Scaffold(
        topBar = {
            DailyDigestSummaryTopBarComponent(
                title = toolbarTitle,
                subtitle = toolbarSubtitle,
                releaseDate = releaseDate
            ) { onNavigate(ReviewListNavigation.Back) }
        },
        containerColor = extendedColors.primarySubtle
    ) {
        // The sheet content receives showAlgorithmBottomSheet as isVisible. Both its
        // call-to-action and its close action send the same HideAlgorithmDisclaimer event, so the
        // two buttons cannot lead to different outcomes.
        ModalBottomSheetLayout(
            sheetContent = {
                DailyDigestAlgorithmComponent(
                    isVisible = showAlgorithmBottomSheet,
                    onCtaClick = { onEvent(ReviewScreenEvent.HideAlgorithmDisclaimer) },
                    onCloseEvent = { onEvent(ReviewScreenEvent.HideAlgorithmDisclaimer) }
                )
            },
            sheetBackgroundColor = AppTheme.extendedColors.primarySubtle,
            sheetShape = RoundedCornerShape(
                topStart = 24.dp,
                topEnd = 24.dp
            ),
            modifier = modifier
        ) {
            // Applies the Scaffold's content padding on all four sides. Start and end are resolved
            // with the current layout direction, so they swap correctly in right-to-left layouts.
            Box(
                modifier = Modifier.padding(
                    top = it.calculateTopPadding(),
                    start = it.calculateStartPadding(LocalLayoutDirection.current),
                    end = it.calculateEndPadding(LocalLayoutDirection.current),
                    bottom = it.calculateBottomPadding()
                )
            ) {
                // Adds the theme's horizontal spacing around the pager, on top of the Scaffold
                // insets applied by the outer Box.
                Box(modifier = Modifier.padding(horizontal = AppTheme.dimens.dimens12)) {
                    DailyDigestSummaryPager(pagerState, reviews, onEvent)
                }
            }
        }
    }
}

/**
 * Renders the content with a hidden sheet and no-op callbacks, so it needs no view model or
 * navigation.
 */
@Composable
@Preview
@Suppress("MagicNumber")
private fun DailyDigestSummaryPreview() {
    // Two reviews use raw strings and carry four and six articles. The third, with id "-1", uses
    // string resources and leaves facts and articles at their defaults, which shows both kinds of
    // text source in the pager.
    val reviews = listOf(
        ReviewUIModel(
            id = "1",
            title = RawStringOrStringRes.RawString("Birmanie"),
            summary = RawStringOrStringRes.RawString("Une semaine de deuil national décrétée en Birmanie après le passage d’un séisme de magnitude 7,7 ce vendredi"),
            facts = listOf(),
            articles = listOf(
                ArticleUIModel(
                    id = "1",
                    title = "Article 1",
                    publicationName = "Libération"
                ),
                ArticleUIModel(
                    id = "2",
                    title = "Article 2",
                    publicationName = "Sud Ouest"
                ),
                ArticleUIModel(
                    id = "3",
                    title = "Article 3",
                    publicationName = "Le Journal du Dimanche"
                ),
                ArticleUIModel(
                    id = "4",
                    title = "Article 4",
                    publicationName = "Libération"
                ),
                ArticleUIModel(
                    id = "5",
                    title = "Article 5",
                    publicationName = "Libération"
                ),
                ArticleUIModel(
                    id = "6",
                    title = "Article 6",
                    publicationName = "Libération"
                )
            )
        ),
        ReviewUIModel(
            id = "2",
            title = RawStringOrStringRes.RawString("Fusée Spectrum"),
            summary = RawStringOrStringRes.RawString("La fusée Spectrum, premier lanceur européen privé capable d’atteindre l’orbite terrestre, a décollé ce dimanche "),
            facts = listOf(),
            articles = listOf(
                ArticleUIModel(
                    id = "1",
                    title = "Article 1",
                    publicationName = "Libération"
                ),
                ArticleUIModel(
                    id = "2",
                    title = "Article 2",
                    publicationName = "Sud Ouest"
                ),
                ArticleUIModel(
                    id = "3",
                    title = "Article 3",
                    publicationName = "Le Journal du Dimanche"
                ),
                ArticleUIModel(
                    id = "4",
                    title = "Article 4",
                    publicationName = "Libération"
                )
            )
        ),
        ReviewUIModel(
            id = "-1",
            title = RawStringOrStringRes.StringRes(R.string.daily_digest_title),
            summary = RawStringOrStringRes.StringRes(R.string.daily_digest_subtitle)
        )
    )
    // AppTheme must wrap the content so that AppTheme.extendedColors and AppTheme.dimens resolve
    // inside it.
    AppTheme {
        // The pager state here gets no initial page, so the preview always opens on the first
        // review.
        DailyDigestSummaryContent(
            toolbarTitle = "À la Une",
            toolbarSubtitle = "L’actu du jour en 5 minutes",
            releaseDate = "24 Jun",
            pagerState = rememberPagerState(pageCount = { reviews.size }),
            reviews = reviews,
            showAlgorithmBottomSheet = false,
            onEvent = {},
            onNavigate = {}
        )
    }
}
