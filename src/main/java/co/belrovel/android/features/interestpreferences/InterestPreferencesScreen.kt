/*
 * Renders the interest-preferences screen: a top bar with back and save actions, a loader while
 * state loads, and then a header above a drag-and-drop list of favorite concepts followed by
 * non-draggable non-favorite ones. InterestPreferencesScreen collects the view model's state and
 * one-time events, turning error events into a snackbar and close events into back navigation. It
 * then hands everything to the stateless InterestPreferencesContent. User input goes back as
 * ListAction values through onEvent, or as NavAction.Back through onNavigate. Because the content
 * composable takes only state and callbacks, the previews can drive it without a view model.
 */
package co.belrovel.android.features.interestpreferences

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.interests.InterestPreferencesState
import co.belrovel.android.designsystem.component.TopBarCenteredTitleComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.interestpreferences.components.InterestItem
import co.belrovel.android.features.interestpreferences.components.InterestPreferencesHeader
import ui.action.DialogAction
import ui.action.ListAction
import ui.action.NavAction
import co.belrovel.android.ui.component.ProgressLoader
import co.belrovel.android.ui.component.dragdrop.DragDropColumn
import co.belrovel.android.ui.utils.ObserveAsEvents
import kotlinx.coroutines.launch
import fr.dratetro.R

@Composable
fun InterestPreferencesScreen(
    viewModel: InterestPreferencesViewModel = hiltViewModel(),
    onNavigate: (NavAction) -> Unit,
) {
    // The delegated value is read on each recomposition, and a new emission from uiState triggers
    // another recomposition with the latest state.
    val uiState by viewModel.uiState.collectAsState()
    // showSnackbar suspends until the snackbar is dismissed, so it runs in this coroutine scope,
    // which is tied to the composition and is cancelled when the screen leaves it.
    val scope = rememberCoroutineScope()
    // remember keeps the same host across recompositions, so a snackbar that is already showing is
    // not dropped when the state changes.
    val snackbarHostState = remember { SnackbarHostState() }
    // The context is captured here because the event handler runs outside composition, where
    // stringResource cannot be called.
    val context = LocalContext.current

    // System back goes to the navigation callback, the same path as the top bar's cancel button.
    BackHandler {
        onNavigate(NavAction.Back)
    }

    // Both event types are handled here: an error shows a snackbar, and a close request navigates
    // back exactly as a user back press does.
    ObserveAsEvents(flow = viewModel.oneTimeEvents) { event ->
        when (event) {
            is DialogAction.DisplayError ->
                scope.launch {
                    // The snackbar always shows the same generic message, whatever caused the
                    // error.
                    snackbarHostState.showSnackbar(context.getString(R.string.generic_error))
                }
            is DialogAction.CloseInterestPreferences -> onNavigate(NavAction.Back)
        }
    }

    // Only the view model's onEvent is passed down, as a function reference, so the content never
    // touches the view model itself.
    InterestPreferencesContent(
        modifier = Modifier.fillMaxSize(),
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate,
    )
}

@Composable
private fun InterestPreferencesContent(
    modifier: Modifier = Modifier,
    uiState: InterestPreferencesState,
    snackbarHostState: SnackbarHostState,
    onEvent: (ListAction) -> Unit,
    onNavigate: (NavAction) -> Unit,
) {
    // Scaffold supplies paddingValues for the top bar, and the Surface applies them so the body
    // does not draw underneath it.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBarCenteredTitleComponent(
                title = stringResource(R.string.interest_preferences_title),
                cancelLabelButton = stringResource(R.string.back),
                actionLabelButton = stringResource(R.string.save),
                onActionClick = { onEvent(ListAction.OnSaveClicked) },
                onCancelClick = { onNavigate(NavAction.Back) },
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState) { snackbarData ->
                Snackbar(snackbarData = snackbarData)
            }
        },
    ) { paddingValues ->
        Surface(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            color = AppTheme.extendedColors.surface,
        ) {
            // While loading, the loader replaces the whole body; the header and list appear only
            // once isLoading is false.
            when (uiState.isLoading) {
                true -> ProgressLoader(modifier = Modifier.fillMaxSize())
                false ->
                    Column(
                        modifier = Modifier.padding(horizontal = AppTheme.spacings.medium),
                    ) {
                        InterestPreferencesHeader(
                            modifier = Modifier.padding(
                                top = AppTheme.spacings.large,
                                bottom = AppTheme.spacings.medium,
                            ),
                            title = stringResource(R.string.interest_preferences_section_title),
                            subTitle = stringResource(R.string.interest_preferences_section_description),
                        )
                        // Only favoriteConcepts can be dragged. Each swap reports its from and to
                        // values to the view model, and nothing is reordered locally, so a new
                        // order appears only when the view model emits an updated favoriteConcepts
                        // list. nonFavoriteConcepts follow as static items under their own
                        // divider.
                        DragDropColumn(
                            items = uiState.favoriteConcepts,
                            header = { HorizontalDivider() },
                            staticItems = uiState.nonFavoriteConcepts,
                            staticItemsHeaderContent = { HorizontalDivider() },
                            onSwap = { from, to ->
                                onEvent(ListAction.OnSwapItem(from, to))
                            },
                        ) { item, isDragging ->
                            InterestItem(
                                modifier =
                                Modifier
                                    .getDraggableItemBackgroundColor(isDragging)
                                    .clickable { onEvent(ListAction.OnItemClicked(item)) },
                                uiModel = item,
                            )
                        }
                    }
            }
        }
    }
}

// Bordered, highlighted background while the item is dragged, plain surface otherwise.
private fun Modifier.getDraggableItemBackgroundColor(isDragging: Boolean): Modifier =
    composed {
        // composed lets this modifier read AppTheme values during composition, so the colors
        // follow the active theme.
        if (isDragging) {
            Modifier
                .background(
                    color = AppTheme.extendedColors.surfaceVariant,
                    shape = AppTheme.shapes.medium,
                )
                .border(
                    width = 1.dp,
                    color = AppTheme.extendedColors.border,
                    shape = AppTheme.shapes.medium,
                )
        } else {
            // When not dragged, the item uses the same surface color as its container, so it looks
            // flat and unbordered.
            Modifier
                .background(AppTheme.extendedColors.surface)
        }
    }

/**
 * Preview of the loaded layout, using whatever default concept lists InterestPreferencesState
 * provides.
 */
@Preview(showBackground = true)
@Composable
private fun InterestPreferencesContentPreview1() {
    AppTheme {
        InterestPreferencesContent(
            uiState = InterestPreferencesState(isLoading = false),
            snackbarHostState = remember { SnackbarHostState() },
            onEvent = { },
            onNavigate = { },
            modifier = Modifier,
        )
    }
}

/**
 * Preview of the loading state, where only the progress loader is drawn below the top bar.
 */
@Preview(showBackground = true)
@Composable
private fun InterestPreferencesContentPreview2() {
    AppTheme {
        InterestPreferencesContent(
            uiState = InterestPreferencesState(isLoading = true),
            snackbarHostState = remember { SnackbarHostState() },
            onEvent = { },
            onNavigate = { },
            modifier = Modifier,
        )
    }
}
