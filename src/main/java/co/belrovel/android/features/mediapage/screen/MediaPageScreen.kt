/*
 * Renders a media page. MediaPageScreen collects the view model's state and turns its one-time
 * effects into snackbars, then hands everything to MediaPageScreenContent. That function draws a
 * collapsing top bar, a body that shows an error, a spinner or tabbed pages, and an optional
 * bottom sheet. User input goes back only as MediaPageEvent values through onEvent, and leaving
 * the page goes through onNavigate. Whether the sheet is open is held in the state: the content
 * shows or hides it when isBottomSheetVisible changes, and bottomSheetType plus the selected tab
 * decide which sheet is drawn.
 */
package co.belrovel.android.features.mediapage.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel

import uimodel.BottomSheetItem

import co.belrovel.android.designsystem.component.ModalBottomSheetComponent
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.contentactions.ContentActionsScaffold
import co.belrovel.android.features.mediapage.MediaPageAboutTabState
import co.belrovel.android.features.mediapage.MediaPageState
import co.belrovel.android.features.mediapage.MediaPageViewModel
import co.belrovel.android.features.mediapage.MediaPageViewModel.MediaPageBottomSheetType
import co.belrovel.android.features.mediapage.components.CertificationsBottomSheet
import co.belrovel.android.features.mediapage.components.MediaPageTopBarComponent
import co.belrovel.android.features.mediapage.components.PublicationsPagerComponent
import co.belrovel.android.ui.component.ErrorPlaceholderComponent
import co.belrovel.android.ui.component.PagerTabsComponent
import co.belrovel.android.ui.utils.ObserveAsEvents

import mediapage.MediaPageEffect
import mediapage.MediaPageAction as MediaPageEvent
import mediapage.MediaPageNavigation
import mediapage.MediaPageUpdate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import fr.dratetro.R

/**
 * Entry point that binds the view model to the stateless content. By default the view model comes
 * from Hilt, so callers normally pass only the fragment manager and a navigation callback.
 */
@Composable
fun MediaPageScreen(
    fragmentManager: FragmentManager,
    viewModel: MediaPageViewModel = hiltViewModel(),
    onNavigate: (MediaPageNavigation) -> Unit,
) {
    // Because this is a delegated property, reading state inside the effect coroutines below gives
    // the value current at that moment, which the snackbar messages use for the media name.
    val state by viewModel.uiState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // Remembered so that one host survives recomposition. The same host is passed to the scaffold,
    // so snackbars started here appear in the scaffold's host.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Each effect starts its own coroutine because showSnackbar suspends until the snackbar goes
    // away, and the observer must not block while it waits.
    co.belrovel.android.ui.utils.ObserveAsEvents(viewModel.oneTimeEvents) { event ->
        when (event) {
            is MediaPageEffect.ConfirmFollowAction -> coroutineScope.launch {
                // A true flag means the media is now followed, so only a confirmation is shown.
                // When the page has no media loaded, the name falls back to an empty string.
                if (event.isFavoriteMedia) {
                    val message = context.getString(
                        R.string.media_followed_message,
                        state.mediaPage?.name.orEmpty(),
                    )
                    snackbarHostState.showSnackbar(message = message)
                } else {
                    val message = context.getString(
                        R.string.media_unfollowed_message,
                        state.mediaPage?.name.orEmpty(),
                    )
                    val label = context.getString(R.string.undo)
                    // Unfollowing offers an undo action. The call returns ActionPerformed if undo
                    // is tapped, or Dismissed once the short duration runs out or the snackbar is
                    // swiped away.
                    val result = snackbarHostState.showSnackbar(
                        message = message,
                        actionLabel = label,
                        duration = SnackbarDuration.Short,
                    )
                    when (result) {
                        // Undo passes back the publication ids carried by the effect, so the view
                        // model receives exactly the ids that were affected.
                        SnackbarResult.ActionPerformed -> viewModel.onEvent(
                            MediaPageEvent.OnCancelUnFollowClicked(mediaPublicationsIds = event.mediaPublicationsIds)
                        )
                        SnackbarResult.Dismissed -> {
                            // nothing to do
                        }
                    }
                }
            }
            is MediaPageEffect.DisplayError -> coroutineScope.launch {
                // The same flag selects the error text: true gives follow_error and false gives
                // unfollow_error. Neither error snackbar offers an action.
                if (event.isFavoriteMedia) {
                    val message = context.getString(R.string.follow_error)
                    snackbarHostState.showSnackbar(message = message)
                } else {
                    val message = context.getString(R.string.unfollow_error)
                    snackbarHostState.showSnackbar(message = message)
                }
            }
        }
    }

    // Two different flows are involved. oneTimeEvents is consumed above for snackbars, while
    // eventFlow (MediaPageUpdate) is handed down to every pager page.
    MediaPageScreenContent(
        state = state,
        oneTimeEvent = viewModel.eventFlow,
        onEvent = viewModel::onEvent,
        fragmentManager = fragmentManager,
        snackbarHostState = snackbarHostState,
        onNavigate = onNavigate,
    )
}

/**
 * Holds only remembered UI state: scroll behaviour, sheet state and pager state. Everything it
 * shows is read from state, and every change is requested through onEvent or onNavigate.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaPageScreenContent(
    state: MediaPageState,
    oneTimeEvent: Flow<MediaPageUpdate>,
    onEvent: (MediaPageEvent) -> Unit,
    fragmentManager: FragmentManager,
    snackbarHostState: SnackbarHostState,
    onNavigate: (MediaPageNavigation) -> Unit,
) {
    // The nested-scroll connection is attached to the scaffold below, so scrolling the page
    // content collapses this top bar until it disappears.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(
        state = rememberTopAppBarState()
    )

    // The sheet may rest half-expanded only while the About tab is selected. For any other tab,
    // including when nothing is selected, it opens fully.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = state.selectedItem !is MediaPageAboutTabState.MediaPageAboutTab
    )

    val scope = rememberCoroutineScope()

    // Shows or hides the sheet whenever its visibility in the state changes
    LaunchedEffect(state.isBottomSheetVisible) {
        // Runs on the remembered scope rather than on the effect's own coroutine. A show or hide
        // animation that has started is therefore not cancelled when the key flips again; it stops
        // only when this composable leaves the composition.
        scope.launch {
            if (state.isBottomSheetVisible) sheetState.show() else sheetState.hide()
        }
    }

    // The scaffold supplies requestActionsBottomSheet and the content padding. Each pager page
    // receives that callback so it can open the content-actions sheet.
    ContentActionsScaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            if (state.mediaPage != null)
                MediaPageTopBarComponent(
                    scrollBehavior = scrollBehavior,
                    mediaPageState = state,
                    onEvent = onEvent,
                    onBack = { onNavigate(MediaPageNavigation.Back) }
                )
            else TopBarComponent(
                onBackClick = { onNavigate(MediaPageNavigation.Back) }
            )
        },
        snackbarHostState = snackbarHostState,
    ) { requestActionsBottomSheet, paddingValues ->
        Surface(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .fillMaxSize(),
            color = AppTheme.extendedColors.background
        ) {
            // The checks run in a fixed order: an error wins over loading, and loading wins over
            // content. If there is no error, nothing is loading and items is empty, the Surface
            // stays blank.
            if (state.hasError) {
                ErrorPlaceholderComponent(
                    modifier = Modifier.fillMaxSize(),
                    icon = painterResource(id = R.drawable.ic_error),
                    title = stringResource(id = R.string.error_title),
                    description = stringResource(id = R.string.error_subtitle),
                    ctaText = stringResource(id = R.string.retry),
                    onClickCta = { onEvent(MediaPageEvent.OnErrorRetryClicked) }
                )
            } else if (state.isLoading) {
                Box(modifier = Modifier.fillMaxSize()) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            } else if (state.items.isNotEmpty()) {
                // With no selected index the pager starts on page 0. The page-count lambda reads
                // items.size, so the count follows the list as it changes.
                val pagerState = rememberPagerState(initialPage = state.selectedItemIndex ?: 0) { state.items.size }
                // The pages follow the selected tab: PagerTabsComponent leaves moving them to its caller.
                LaunchedEffect(state.selectedItemIndex) { pagerState.animateScrollToPage(state.selectedItemIndex ?: 0) }
                // Tab titles: the newsfeed tab uses the overview string, a publication tab uses
                // that publication's name, and the About tab uses the certifications string. A tab
                // click sends only SelectItem with its index, and the pager moves once the new
                // index comes back in state.
                PagerTabsComponent(
                    tabs = state.items.map { tab ->
                        when (tab) {
                            is MediaPageAboutTabState.MediaPageNewsfeed -> stringResource(R.string.tab_overview)
                            is MediaPageAboutTabState.MediaPagePublicationAndEdition -> tab.publication.name
                            is MediaPageAboutTabState.MediaPageAboutTab -> stringResource(R.string.tab_certifications)
                        }
                    },
                    selectedTabIndex = state.selectedItemIndex ?: 0,
                    pagerState = pagerState,
                    onTabClick = { onEvent(MediaPageEvent.SelectItem(it)) },
                ) { page ->
                    PublicationsPagerComponent(
                        state.items[page],
                        fragmentManager,
                        oneTimeEvent,
                        { onNavigate(MediaPageNavigation.OpenOffer) },
                        { onEvent(MediaPageEvent.OpenBottomSheet(MediaPageBottomSheetType.EDITIONS)) },
                        { onEvent(MediaPageEvent.OpenBottomSheet(MediaPageBottomSheetType.CERTIFICATIONS)) },
                        requestActionsBottomSheet,
                    )
                }
            }
        }

        if (state.isBottomSheetVisible) {
            // Any bottomSheetType other than EDITIONS or CERTIFICATIONS draws no sheet, even while
            // isBottomSheetVisible is true.
            when (state.bottomSheetType) {
                MediaPageBottomSheetType.EDITIONS -> {
                    // Both subEditions and selectedId are null unless the selected tab is a
                    // publication-with-edition tab. A null list yields an empty sheet.
                    val subEditions =
                        (state.selectedItem as? MediaPageAboutTabState.MediaPagePublicationAndEdition)?.publication?.multiEditions?.subEditions
                    val selectedId =
                        (state.selectedItem as? MediaPageAboutTabState.MediaPagePublicationAndEdition)?.selectedEdition?.publicationId
                    // A click first closes the sheet and then looks up the tapped id among
                    // subEditions. An id with no match sends SelectEdition(null). Items without a
                    // display name show an empty label.
                    ModalBottomSheetComponent(
                        sheetState = sheetState,
                        items = subEditions?.map { edition ->
                            BottomSheetItem(
                                id = edition.publicationId,
                                label = edition.displayName.orEmpty()
                            )
                        } ?: emptyList(),
                        selectedId = selectedId,
                        onClick = {
                            onEvent(MediaPageEvent.CloseBottomSheet)
                            val edition = subEditions?.firstOrNull { sub ->
                                sub.publicationId == it
                            }
                            onEvent(MediaPageEvent.SelectEdition(edition))
                        },
                        onCloseClick = { onEvent(MediaPageEvent.CloseBottomSheet) }
                    )
                }

                MediaPageBottomSheetType.CERTIFICATIONS -> {
                    // Certifications come from the first About tab in items, not from the selected
                    // tab. If items has no About tab, no sheet is drawn although visibility is on.
                    // The cast below repeats the type check this search has already made.
                    state.items.firstOrNull { it is MediaPageAboutTabState.MediaPageAboutTab }?.let {
                        CertificationsBottomSheet(
                            modifier = Modifier.fillMaxWidth(),
                            sheetState = sheetState,
                            certifications = (it as MediaPageAboutTabState.MediaPageAboutTab).certifications,
                            onCloseClick = { onEvent(MediaPageEvent.CloseBottomSheet) }
                        )
                    }
                }

                else -> {}
            }
        }
    }
}
