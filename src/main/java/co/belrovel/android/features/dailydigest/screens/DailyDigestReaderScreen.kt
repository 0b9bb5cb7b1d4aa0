/*
 * Shows the day's digest reviews in a horizontal pager, one page per review, where each page is a
 * vertical list with a summary card, key facts, an article carousel and an algorithm disclaimer.
 * DailyDigestReaderScreen collects the view model's state, opens the pager on the selected review,
 * reports each page that becomes current, and turns one-time actions into snackbars, navigation,
 * audio playback or pager scrolls. DailyDigestDetailedContent connects the scaffold, top bar,
 * algorithm bottom sheet and pager. The pager's current page decides which review the top bar
 * titles and which review id back navigation reports.
 */
package co.belrovel.android.features.dailydigest.screens

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.belrovel.android.common.RawStringOrStringRes.RawString
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.extension.isTablet
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.contentactions.ContentActionsScaffold
import co.belrovel.android.features.dailydigest.components.AlgorithmDisclaimerBottomSheetComponent
import co.belrovel.android.features.dailydigest.components.AlgorithmDisclaimerComponent
import co.belrovel.android.features.dailydigest.components.ArticleCountComponent
import co.belrovel.android.features.dailydigest.components.ReviewFactCardComponent
import co.belrovel.android.features.dailydigest.components.TopicKeywordsTagComponent
import co.belrovel.android.features.dailydigest.viewmodels.DailyDigestReaderViewModel
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import co.belrovel.android.ui.utils.ObserveAsEvents
import app.uimodels2.ArticleUIModel
import app.uimodels2.ReviewFactUIModel
import app.uimodels2.ReviewUIModel
import review.actions.DailyDigestNavigationEvent
import review.actions.DailyDigestReaderEvent
import review.actions.ArticleAction
import fr.dratetro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders a count header above a horizontally scrolling row of articles. Each item receives its
 * own model, the whole list and its index. Long-press parameters go unchanged to
 * requestActionsBottomSheet, which the content-actions scaffold supplies through ReviewContent.
 */
@Composable
private fun ArticleCarousel(
    articles: List<ArticleUIModel>,
    onEvent: (DailyDigestReaderEvent) -> Unit,
    requestActionsBottomSheet: (params: ContentActionsBottomSheetParameters) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium)
    ) {
        // The article count is passed as the format argument of the string resource, so a review
        // with six articles formats the string with 6.
        TextComponent(
            text = stringResource(R.string.article_count, articles.count()),
            color = AppTheme.extendedColors.textPrimary,
            style = AppTheme.extendedTypography.body,
            maxLines = 1,
            modifier = Modifier.padding(horizontal = AppTheme.spacings.horizontal)
        )

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
            contentPadding = PaddingValues(horizontal = AppTheme.spacings.horizontal)
        ) {
            // Items are keyed by article id so their state follows the article rather than its
            // position; lazy list keys must be unique, so two articles sharing an id in one review
            // break the row.
            itemsIndexed(articles, key = { _, article -> article.id }) { index, _ ->
                ArticleCarouselItem(
                    articleUIModel = articles[index],
                    articles = articles,
                    index = index,
                    onEvent = onEvent,
                    onLongItemPress = { parameters ->
                        requestActionsBottomSheet(parameters)
                    },
                )
            }
        }
    }
}

/**
 * Lists the facts in their given order under a header; an empty list leaves only the header.
 */
@Composable
private fun CardFacts(facts: List<ReviewFactUIModel>) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
        modifier = Modifier.padding(horizontal = AppTheme.spacings.horizontal)
    ) {
        TextComponent(
            text = stringResource(R.string.key_facts),
            color = AppTheme.extendedColors.textPrimary,
            style = AppTheme.extendedTypography.body,
        )

        // A plain forEach inside a Column composes every fact at once, which works because the
        // whole block is a single item of the page's LazyColumn.
        facts.forEach { reviewFact: ReviewFactUIModel ->
            ReviewFactCardComponent(reviewFact)
        }
    }
}

/**
 * Shows the review title as a tag, its summary and an article count; clicking the count calls
 * onScrollToArticles, which ReviewContent uses to bring the carousel into view. Both texts are
 * resolved against the current composition's Context.
 */
@Composable
private fun CardInfo(
    reviewUIModel: ReviewUIModel,
    onScrollToArticles: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
        modifier = Modifier.padding(horizontal = AppTheme.spacings.horizontal)
    ) {
        TopicKeywordsTagComponent(
            text = reviewUIModel.title.resolve(LocalContext.current),
        )

        TextComponent(
            text = reviewUIModel.summary.resolve(LocalContext.current),
            color = AppTheme.extendedColors.textPrimary,
            style = AppTheme.extendedTypography.body,
        )

        ArticleCountComponent(
            articles = reviewUIModel.articles,
            onClick = onScrollToArticles
        )
    }
}

/**
 * Lays out the reader for a list of reviews driven by an external pager state. The reviews list
 * must hold an element at pagerState.currentPage, because the selected review is read by direct
 * indexing; an empty list or a page count larger than the list throws. The coroutineScope is used
 * only to hide the algorithm sheet on dismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DailyDigestDetailedContent(
    snackBarHostState: SnackbarHostState,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    reviews: List<ReviewUIModel>,
    showAlgorithmBottomSheet: Boolean = false,
    onEvent: (DailyDigestReaderEvent) -> Unit,
    onNavigate: (DailyDigestNavigationEvent) -> Unit,
) {
    // The enter-always behavior collapses the bar while content scrolls up and brings it back on
    // any scroll down; it takes effect only on phones, where it is connected below.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // Recomputed whenever the current page changes, so the top bar title and the back event always
    // refer to the review on screen.
    val selectedReview = reviews[pagerState.currentPage]
    val context = LocalContext.current

    // System back reports the id of the review currently shown, the same event the top bar's back
    // arrow sends.
    BackHandler {
        onNavigate(DailyDigestNavigationEvent.Back(selectedReview.id))
    }

    // On tablets the nested scroll connection is left out, so the centered bar stays fixed; on
    // phones scrolling inside a page feeds the bar's collapse behavior.
    ContentActionsScaffold(
        modifier = if (isTablet()) {
            Modifier.fillMaxSize()
        } else {
            Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection)
        },
        topBar = {
            DailyDigestReaderTopBar(
                selectedReview = selectedReview,
                context = context,
                onNavigate = onNavigate,
                onEvent = onEvent,
                pagerState = pagerState,
                scrollBehavior = scrollBehavior,
                isTablet = isTablet(),
            )
        },
        snackbarHost = {
            SnackbarHost(
                snackBarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData) }
            )
        },
        contentWindowInsets = WindowInsets(bottom = 0)
    ) { requestActionsBottomSheet, paddingValues ->
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Keyed on the flag, so the effect restarts on every change and animates the sheet open or
        // closed to match it.
        LaunchedEffect(showAlgorithmBottomSheet) {
            if (showAlgorithmBottomSheet) {
                sheetState.show()
            } else {
                sheetState.hide()
            }
        }

        // The sheet is composed only while the flag is true. Dismissal hides it in the given scope
        // and reports AlgorithmDetailDismissed; the sheet remains composed until the state passed
        // in turns the flag false.
        if (showAlgorithmBottomSheet) {
            AlgorithmDisclaimerBottomSheetComponent(
                sheetState = sheetState,
                onDismiss = {
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                    onEvent(DailyDigestReaderEvent.AlgorithmDetailDismissed)
                }
            )
        }

        // Scaffold padding is applied as pager content padding so pages clear the top bar, and
        // each page builds ReviewContent for the review at its own index.
        HorizontalPager(
            state = pagerState,
            contentPadding = paddingValues
        ) { page ->
            ReviewContent(
                review = reviews[page],
                requestActionsBottomSheet = requestActionsBottomSheet,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Sample composition with two reviews, their facts and articles, no-op callbacks and the bottom
 * sheet left hidden.
 */
@Composable
private fun DailyDigestDetailedScreenPreview() {
    val reviews = listOf(
        ReviewUIModel(
            id = "1",
            title = RawString("Birmanie"),
            summary = RawString(
                "Une semaine de deuil national décrétée en Birmanie après le passage d’un séisme de magnitude 7,7 ce vendredi",
            ),
            facts = listOf(
                ReviewFactUIModel(RawString("Au moins 2056 personnes sont décédées, " +
                    "Plus de 3900 personnes sont blessées et au moins 270 personnes sont portées disparues")),
                ReviewFactUIModel(RawString("La France a annoncé le décès de deux Français en Birmanie")),
                ReviewFactUIModel(RawString("Une minute de silence est prévu ce mardi")),
                ReviewFactUIModel(RawString("En Thaïlande, les autorités enquêtent après l’effondrement d’une tour")),
            ),
            articles = listOf(
                ArticleUIModel(
                    id = "1",
                    title = "Suspendisse potenti. " +
                        "Morbi placerat blandit quam vel facilisis",
                    publicationName = "Libération",
                    readingTime = 7.0,
                    audioAvailable = true,
                ),
                ArticleUIModel(id = "2", title = "Article 2", publicationName = "Sud Ouest"),
                ArticleUIModel(id = "3", title = "Article 3", publicationName = "Le Journal du Dimanche"),
                ArticleUIModel(id = "4", title = "Article 4", publicationName = "Libération"),
                ArticleUIModel(id = "5", title = "Article 5", publicationName = "Libération"),
                ArticleUIModel(id = "6", title = "Article 6", publicationName = "Libération"),
            ),
        ),
        ReviewUIModel(
            id = "2",
            title = RawString("Fusée Spectrum"),
            summary = RawString(
                "La fusée Spectrum, premier lanceur européen privé capable d’atteindre l’orbite terrestre, a décollé ce dimanche "
            ),
            facts = listOf(
                ReviewFactUIModel(RawString("La première tentative de mise en orbite, par l’entreprise allemande " +
                    "Isar Aerospace, s’est soldée par un échec.")),
                ReviewFactUIModel(RawString("La fusée a décollé du tout nouveau pas de tir d’Andøya, en Norvège.")),
                ReviewFactUIModel(RawString("La fusée s’est écrasée peu de temps après son lancement. " +
                    "Aucun blessé ni dégât matériel n’a été signalé.")),
                ReviewFactUIModel(RawString("La mission visait à placer un satellite d’observation dans l’espace " +
                    "une première depuis le sol européen.")),
            ),
            articles = listOf(
                ArticleUIModel(id = "1", title = "Article 1", publicationName = "Libération"),
                ArticleUIModel(id = "2", title = "Article 2", publicationName = "Sud Ouest"),
                ArticleUIModel(id = "3", title = "Article 3", publicationName = "Le Journal du Dimanche"),
                ArticleUIModel(id = "4", title = "Article 4", publicationName = "Libération"),
            ),
        ),
    )

    AppTheme {
        val snackBarHostState = SnackbarHostState()
        // The page count is read from the sample list, giving two pages here.
        val pagerState = rememberPagerState(pageCount = { reviews.count() })
        val coroutineScope = rememberCoroutineScope()

        DailyDigestDetailedContent(
            snackBarHostState = snackBarHostState,
            pagerState = pagerState,
            coroutineScope = coroutineScope,
            reviews = reviews,
            onEvent = {},
            onNavigate = {},
        )
    }
}

/**
 * Entry point that connects DailyDigestReaderViewModel to the reader UI. State is collected with
 * lifecycle awareness; audio playback and navigation are delegated to the caller through
 * onAudioPlay and onNavigate.
 */
@Composable
fun DailyDigestReaderScreen(
    viewModel: DailyDigestReaderViewModel = viewModel(),
    onNavigate: (DailyDigestNavigationEvent) -> Unit,
    onAudioPlay: (String) -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val snackBarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // The first page is the position of selectedReviewId, falling back to 0 when it is absent,
    // because indexOfFirst returns -1. With ids ["1", "2"], selecting "2" opens page 1 and
    // selecting "9" opens page 0. The initial page is only read when the pager state is first
    // created, while the page count lambda tracks the current review list.
    val pagerState = rememberPagerState(
        initialPage = uiState.reviews.indexOfFirst { it.id == uiState.selectedReviewId}.takeIf { it >= 0 } ?: 0,
        pageCount = { uiState.reviews.count() }
    )

    // Keyed on the pager state, so the collector starts once per pager. snapshotFlow emits the
    // starting page and then each new current page.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            uiState.reviews.getOrNull(page)?.let { review ->
                // Every review that becomes the current page is reported to the view model with
                // its resolved title and summary.
                viewModel.onEvent(
                    DailyDigestReaderEvent.ReviewTapped(
                        index = page,
                        title = review.title.resolve(context),
                        summary = review.summary.resolve(context),
                    )
                )
            }
        }
    }

    // Each action emitted by oneTimeEvents is mapped to a UI effect here; the pager moves only in
    // response to these actions, because the top bar arrows send NextReview and PreviousReview to
    // the view model rather than scrolling the pager themselves.
    co.belrovel.android.ui.utils.ObserveAsEvents(viewModel.oneTimeEvents) { action ->
        when(action) {
            is ArticleAction.ConfirmArticleFavoriteAction -> coroutineScope.launch {
                // The snackbar text is the action's toString() output.
                snackBarHostState.showSnackbar(action.toString())
            }
            is ArticleAction.OpenArticleReader -> {
                onNavigate(
                    DailyDigestNavigationEvent.OpenArticleReader(
                        articleList = action.articleList,
                        selectedArticleIndex = action.selectedArticleIndex
                    )
                )
            }
            is ArticleAction.PlayAudio -> onAudioPlay(action.articleId)
            is ArticleAction.ScrollToNextReview -> coroutineScope.launch {
                // Scrolls one page forward from the page current when the coroutine runs; the
                // previous-review branch mirrors this by one page back.
                pagerState.animateScrollToPage(pagerState.currentPage.inc())
            }
            is ArticleAction.ScrollToPreviousReview -> coroutineScope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage.dec())
            }
        }
    }

    // Events from every child go straight to the view model, and the algorithm sheet's visibility
    // comes from its state.
    DailyDigestDetailedContent(
        snackBarHostState = snackBarHostState,
        pagerState = pagerState,
        coroutineScope = coroutineScope,
        reviews = uiState.reviews,
        showAlgorithmBottomSheet = uiState.showAlgorithmBottomSheet,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate,
    )
}

/**
 * Builds the reader's top bar from three shared slots: a single-line title ellipsized to fit, a
 * back arrow and previous/next arrows. Tablets get a center-aligned bar on the background color
 * without scroll behavior; phones get a standard bar on the surface color that collapses with
 * scrolling.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DailyDigestReaderTopBar(
    selectedReview: ReviewUIModel,
    context: Context,
    onNavigate: (DailyDigestNavigationEvent) -> Unit,
    onEvent: (DailyDigestReaderEvent) -> Unit,
    pagerState: PagerState,
    scrollBehavior: TopAppBarScrollBehavior,
    isTablet: Boolean
) {
    // The title is resolved from the selected review on every recomposition, so it changes as the
    // pager moves.
    val titleComponent = @Composable {
        TextComponent(
            text = selectedReview.title.resolve(context),
            color = AppTheme.extendedColors.textPrimary,
            style = AppTheme.extendedTypography.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
    // Sends the same Back event with the selected review's id as the system back handler.
    val navigationComponent = @Composable {
        IconButton(
            onClick = {
                onNavigate(DailyDigestNavigationEvent.Back(selectedReview.id))
            }
        ) {
            Icon(Icons.AutoMirrored.Default.ArrowBack, "arrow back")
        }
    }
    // The up arrow maps to PreviousReview and the down arrow to NextReview; neither touches the
    // pager directly.
    val actionsComponent: @Composable RowScope.() -> Unit = {
        IconButton(
            onClick = { onEvent(DailyDigestReaderEvent.PreviousReview) },
        ) {
            Icon(Icons.Default.ArrowUpward, "up")
        }
        IconButton(
            onClick = { onEvent(DailyDigestReaderEvent.NextReview) },
        ) {
            Icon(Icons.Default.ArrowDownward, "down")
        }
    }

    if (isTablet) {
        CenterAlignedTopAppBar(
            title = titleComponent,
            navigationIcon = navigationComponent,
            actions = actionsComponent,
            colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = AppTheme.extendedColors.background)
        )
    } else {
        // The scrolled container color is set equal to the normal one, so the bar keeps the
        // surface color while content scrolls beneath it.
        TopAppBar(
            title = titleComponent,
            navigationIcon = navigationComponent,
            actions = actionsComponent,
            colors = TopAppBarDefaults.topAppBarColors().copy(
                containerColor = AppTheme.extendedColors.surface,
                scrolledContainerColor = AppTheme.extendedColors.surface
            ),
            scrollBehavior = scrollBehavior,
        )
    }
}

/**
 * One pager page: a vertical list with its own scroll state, so each review keeps its scroll
 * position separately. Item order matters because the article shortcut scrolls by index.
 */
@Composable
private fun ReviewContent(
    review: ReviewUIModel,
    modifier: Modifier = Modifier,
    requestActionsBottomSheet: (params: ContentActionsBottomSheetParameters) -> Unit,
    onEvent: (DailyDigestReaderEvent) -> Unit,
) {
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(color = AppTheme.extendedColors.background),
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacings.section),
        horizontalAlignment = Alignment.Start
    ) {
        // The leading spacer is item 0, which places CardInfo at 1, CardFacts at 2,
        // ArticleCarousel at 3 and the disclaimer at 4.
        item {
            Spacer(modifier = Modifier.height(height = AppTheme.spacings.section))
        }

        item {
            CardInfo(
                reviewUIModel = review,
                onScrollToArticles = {
                    // Index of the article carousel item in this list
                    coroutineScope.launch {
                        // Adding, removing or reordering any item above the carousel changes its
                        // index, so this value must be updated to match.
                        lazyListState.animateScrollToItem(index = 3)
                    }
                }
            )
        }

        item {
            CardFacts(review.facts)
        }

        item {
            ArticleCarousel(
                articles = review.articles,
                onEvent = onEvent,
                requestActionsBottomSheet = requestActionsBottomSheet
            )
        }

        // The link only sends AlgorithmDetailClicked; the bottom sheet in
        // DailyDigestDetailedContent opens once showAlgorithmBottomSheet becomes true in the state
        // passed down.
        item {
            AlgorithmDisclaimerComponent(
                onClickLink = { onEvent(DailyDigestReaderEvent.AlgorithmDetailClicked) }
            )
        }
    }
}
