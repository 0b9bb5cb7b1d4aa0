/*
 * Shows the title-selection step. It collects the view model's uiState and passes it to
 * TitlesSelectionScreenContent, whose clicks return to the view model as SearchEvents through
 * onEvent. One-time StepEvents leave the screen: Next becomes NavigationEvent.OnNext for the
 * caller, and ShowError becomes a snackbar with the generic error string. The content either fills
 * the screen with search while searchActive is set, or lays out a grid of header and titles above
 * a bottom bar. Only the ONBOARDING context shows the header title and the bar's navigation.
 */
package co.belrovel.android.features.onboarding.titles.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.authentication.model.AuthenticationContext
import co.belrovel.android.features.onboarding.titles.TitlesLoadState
import co.belrovel.android.features.onboarding.titles.TitlesState
import co.belrovel.android.features.onboarding.titles.TitlesViewModel
import co.belrovel.android.features.onboarding.titles.components.TitlesHeaderComponent
import co.belrovel.android.features.onboarding.titles.components.TitlesSearchComponent
import co.belrovel.android.features.onboarding.titles.components.TitlesSearchErrorMessage
import co.belrovel.android.features.onboarding.titles.components.cellSpacing
import co.belrovel.android.features.onboarding.titles.components.cellsColumns
import co.belrovel.android.features.onboarding.titles.components.contentPadding
import co.belrovel.android.features.onboarding.titles.components.fullWidthItemGridComponent
import co.belrovel.android.features.onboarding.titles.components.horizontalPadding
import co.belrovel.android.features.onboarding.titles.components.titlesGridComponent
import co.belrovel.android.features.onboarding.titles.components.verticalSpacing
import co.belrovel.android.ui.component.OnboardingBottomComponent
import co.belrovel.android.ui.utils.ObserveAsEvents
import fr.dratetro.R
import kotlinx.coroutines.launch
import uievents.NavigationEvent
import uievents.SearchEvent
import uievents.StepEvent

/**
 * The publications the user follows, picked from a grid filtered by concept tabs. Continue saves
 * the picks as favourites (ResetSearch); the view model answers Next, or ShowError. The default view
 * model is the STANDALONE one: onboarding passes its own.
 */
@Composable
fun TitlesSelectionScreen(
    viewModel: TitlesViewModel =
        hiltViewModel<TitlesViewModel, TitlesViewModel.Factory>(
            creationCallback = { factory -> factory.create(TitlesSelectionScreenContext.STANDALONE, AuthenticationContext.SIGNIN) },
        ),
    onNavigate: (NavigationEvent) -> Unit,
) {
    // collectAsState recomposes the screen on each new TitlesState; without an initial value it
    // starts from the flow's current state.
    val uiState by viewModel.uiState.collectAsState()
    // Remembered so the host keeps its snackbar queue across recompositions; the Scaffold below
    // displays it.
    val snackbarHostState = remember { SnackbarHostState() }
    // showSnackbar suspends until the snackbar is gone, so it is launched in a scope tied to this
    // composition instead of blocking the event handler.
    val scope = rememberCoroutineScope()
    // Read here during composition, since the event lambda runs outside it and could not read
    // LocalContext there.
    val context = LocalContext.current

    // Each one-time event is handled once as it arrives; the when has one branch per StepEvent and
    // no else.
    ObserveAsEvents(viewModel.oneTimeEvents) { event ->
        when (event) {
            StepEvent.Next -> onNavigate(NavigationEvent.OnNext)
            // A new launch per error, so errors arriving close together queue up in the host one
            // after another.
            StepEvent.ShowError -> scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.generic_error)) }
        }
    }

    // A transparent container lets what lies behind the screen show through; the paddings keep the
    // content clear of the space the Scaffold reserves.
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }, containerColor = Color.Transparent) { paddings ->
        Box(Modifier.padding(paddings)) {
            // Back goes straight to the caller as OnBackPressed and never reaches the view model.
            TitlesSelectionScreenContent(
                uiState = uiState,
                onEvent = viewModel::onEvent,
                onCloseClicked = { onNavigate(NavigationEvent.OnBackPressed) },
            )
        }
    }
}

/**
 * Header (selected covers, search field, concept tabs) over the grid of the selected tab's titles;
 * the last cell asks for the next page while there is one. Back is shown during onboarding only.
 */
@Composable
internal fun TitlesSelectionScreenContent(
    uiState: TitlesState,
    onEvent: (SearchEvent) -> Unit,
    onCloseClicked: () -> Unit,
) {
    // The header's search row opens the search over the whole screen until a title is picked or it is cancelled.
    if (uiState.searchActive) {
        // Search gets the query, its results and the most popular titles, and sends its own
        // SearchEvents through the same onEvent.
        TitlesSearchComponent(
            searchQuery = uiState.searchQuery,
            titles = uiState.searchIssuesResultState,
            mostPopularState = uiState.mostPopularState,
            onEvent = onEvent,
        )
        // Returning here skips the grid and the bottom bar, so nothing else is drawn while
        // searching.
        return
    }
    Column(Modifier.fillMaxSize().background(AppTheme.extendedColors.background)) {
        // weight(1f) gives the grid the height the bottom bar leaves, so the bar stays at the
        // bottom while the grid scrolls; cellsColumns() sets the column count.
        LazyVerticalGrid(
            columns = GridCells.Fixed(cellsColumns()),
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = contentPadding),
            horizontalArrangement = Arrangement.spacedBy(cellSpacing),
            verticalArrangement = Arrangement.spacedBy(verticalSpacing),
        ) {
            // The header spans every column as the grid's first item, so it scrolls away with the
            // titles.
            fullWidthItemGridComponent {
                // Back and title are shown only in onboarding; in STANDALONE the header has no
                // title.
                TitlesHeaderComponent(
                    state = uiState,
                    onEvent = onEvent,
                    showTitle = uiState.titlesContext == TitlesSelectionScreenContext.ONBOARDING,
                )
            }
            // Three cases: Loaded lays out the titles, Loading shows the error message, and any
            // other state a centred spinner.
            when (val titles = uiState.titlesState) {
                is TitlesLoadState.Loaded -> titlesGridComponent(
                    titles = titles.titles,
                    loadMore = titles.loadMore?.isLoadMore == true,
                    onClick = { onEvent(SearchEvent.SelectTitle(it)) },
                    // CloseSearch loads the next page of the selected tab's feed.
                    onLoadMore = { onEvent(SearchEvent.CloseSearch) },
                )
                // Loading is the failed feed's state (TitlesViewModel maps LoadMoreState.Error to it).
                TitlesLoadState.Loading -> fullWidthItemGridComponent { TitlesSearchErrorMessage() }
                else -> fullWidthItemGridComponent {
                    // The full-width Box centres the spinner across all columns.
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
            }
        }
        // Outside the grid, so it stays pinned below it whatever the scroll position.
        OnboardingBottomComponent(
            modifier = Modifier.navigationBarsPadding(),
            showNavigation = uiState.titlesContext == TitlesSelectionScreenContext.ONBOARDING,
            onBackClick = onCloseClicked,
            onContinueClick = { onEvent(SearchEvent.ResetSearch) },
        )
    }
}
