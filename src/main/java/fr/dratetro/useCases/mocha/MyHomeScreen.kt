/*
 * Shows a tabbed home screen in which each tab page holds a BlocksFragment inside a Compose
 * fragment container. MyHomeScreen collects UI state from the view model, tracks the screen on
 * resume, and passes state, the event callback and one-time scroll commands to
 * MyHomeScreenContent. The content shows a loader while loading and otherwise shows a pager of
 * tabs. Tab clicks and pull-to-refresh go back to the view model as ScreenEvents, and navigation
 * requests go out through onNavigate. The pager follows uiState.selectedIndex through an effect,
 * and scroll-to-top commands reach the current page's fragment by its container id.
 */
package fr.dratetro.useCases.mocha

import app.analytics.AnalyticScreens as Screens
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.blocks.ui.BlocksFragmentListenerCompat
import co.belrovel.android.designsystem.component.FragmentContainer
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.connectivity.ContentWithNetworkErrorPlaceholder
import co.belrovel.android.features.contentactions.ContentActionsScaffold
import co.belrovel.android.features.cookies.bottomsheet.CookiesBannerBottomSheet
import co.belrovel.android.features.offer.StickyOfferBannerWithContent
import co.belrovel.android.models.LocalPage
import co.belrovel.android.models.Place
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.ui.component.PagerTabsComponent
import co.belrovel.android.ui.component.ProgressLoader
import co.belrovel.android.ui.utils.ObserveAsEvents
import co.belrovel.android.ui.utils.rememberLifecycleEvent
import app.screen.events.ScreenEvent
import app.screen.events.NavigationAction
import app.screen.events.ScrollCommand
import kotlinx.coroutines.flow.Flow
import text.resolveAll
import home.HomeTab
import home.UiState

/**
 * Entry point that wires the view model to the stateless content composable, so the content
 * receives only state, callbacks and a flow.
 */
@Composable
internal fun MyHomeScreen(
    fragmentManager: FragmentManager,
    viewModel: MyHomeViewModel = hiltViewModel(),
    onNavigate: (NavigationAction) -> Unit,
) {
    // collectAsState recomposes this screen whenever the view model's state flow emits a new
    // UiState.
    val uiState by viewModel.uiState.collectAsState()
    val lifecycleEvent = rememberLifecycleEvent()
    // The effect is keyed on the lifecycle event, so it restarts on every event change, and
    // tracking is sent only when the new event is ON_RESUME.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            viewModel.onEvent(ScreenEvent.TrackScreen)
        }
    }

    MyHomeScreenContent(
        modifier = Modifier.fillMaxSize(),
        fragmentManager = fragmentManager,
        uiState = uiState,
        onEvent = viewModel::onEvent,
        oneTimeEvent = viewModel.oneTimeEvents,
        onNavigate = onNavigate,
    )
}

/**
 * Keeps no state of its own beyond remembered tab titles and the pager state, and reports every
 * user action through onEvent or onNavigate.
 */
@Composable
private fun MyHomeScreenContent(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    uiState: UiState,
    onEvent: (ScreenEvent) -> Unit,
    oneTimeEvent: Flow<ScrollCommand>,
    onNavigate: (NavigationAction) -> Unit,
) {
    val context = LocalContext.current
    // rememberUpdatedState keeps tabs pointing at the latest list, so lambdas such as pageCount
    // and the click handlers read the current tabs, not the list captured at first composition.
    val tabs by rememberUpdatedState(uiState.tabs)
    // Titles are resolved against the context only when the tabs list changes, not on every
    // recomposition.
    val tabsTitles by remember(tabs) { mutableStateOf(uiState.tabs.map { it.title }.resolveAll(context)) }
    val selectedTabIndex = uiState.selectedIndex
    // initialPage is used only when the pager state is first created, and later selection changes
    // are applied by the effect at the end of this function.
    val pagerState =
        rememberPagerState(initialPage = selectedTabIndex, pageCount = { tabs.size })

    // Flushes queued fragment transactions synchronously once tabs exist, so fragments committed
    // earlier are in the manager when they are looked up by id.
    LaunchedEffect(tabs) {
        if (tabs.isNotEmpty()) {
            fragmentManager.executePendingTransactions()
        }
    }

    CookiesBannerBottomSheet()

    ContentActionsScaffold(
        modifier = modifier,
        content = { requestActionsBottomSheet, _ ->
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = AppTheme.extendedColors.background,
            ) {
                // Retry does not reload the screen; it navigates to the offline downloads
                // destination.
                ContentWithNetworkErrorPlaceholder(
                    onRetry = { onNavigate(NavigationAction.OfflineRedirectToDownloads) }
                ) {
                    if (uiState.isLoading) {
                        ProgressLoader(
                            modifier = Modifier.fillMaxSize(),
                            color = AppTheme.extendedColors.primary,
                            AppTheme.colors.surface,
                        )
                    } else {
                        // A loaded state with an empty tab list shows nothing inside the
                        // placeholder.
                        if (tabs.isNotEmpty()) {
                            PagerTabsComponent(
                                tabs = tabsTitles,
                                selectedTabIndex = selectedTabIndex,
                                pagerState = pagerState,
                                onTabClick = { index ->
                                    onEvent(ScreenEvent.OnTabClick(tabs[index], index))
                                },
                                showTrailingAction = true,
                                onTrailingClick = {
                                    onEvent(ScreenEvent.OnTabClick(HomeTab.ExtraTab))
                                    onNavigate(NavigationAction.OpenInterestPreferences)
                                },
                            ) { selectedTabIndex ->
                                // Each page hosts its fragment in a container identified by the tab's hash
                                val fragmentId = tabs[selectedTabIndex].hashCode()
                                // Each page collects the one-time command flow, and the fragment
                                // lookup uses this page's fragmentId.
                                ObserveAsEvents(oneTimeEvent) { event ->
                                    when (event) {
                                        is ScrollCommand.ScrollToTop -> {
                                            // If no fragment has been added under this id yet, the
                                            // lookup returns null and the command is dropped.
                                            val myListener = fragmentManager.findFragmentById(fragmentId)
                                            if (myListener != null) {
                                                // Only fragments that implement
                                                // BlocksFragmentListenerCompat can be scrolled, and
                                                // any other fragment ignores the command.
                                                if (myListener is BlocksFragmentListenerCompat)
                                                    myListener.scrollToTop()
                                            }
                                        }
                                    }
                                }

                                // The sticky offer banner wraps the fragment container, and
                                // tapping subscribe navigates to the offer screen.
                                StickyOfferBannerWithContent(
                                    fromScreen = Screens.myHomeScreen,
                                    clickOnSubscribe = { onNavigate(NavigationAction.OpenOffer) },
                                    content = {
                                        FragmentContainer(
                                            modifier = Modifier.fillMaxSize(),
                                            fragmentManager = fragmentManager,
                                            containerId = fragmentId
                                        ) { containerViewId ->
                                            BlocksFragment.newInstance(
                                                screen = Screens.myHomeScreen,
                                                name = listOf(tabs[selectedTabIndex].title).resolveAll(context).firstOrNull(),
                                                skeletonType = when (val tab =
                                                    tabs[selectedTabIndex]) {
                                                    is HomeTab.TopicTab -> {
                                                        // Topic tabs get a skeleton built from their
                                                        // topic id and raw name. Every other tab uses the
                                                        // refreshable skeleton of the homepage.
                                                        SkeletonType.BlocksSkeletonType(
                                                            Place.SPACE,
                                                            tab.topic.id,
                                                            tab.topic.name.raw
                                                        )
                                                    }
                                                    else -> {
                                                        // Any tab that is not a TopicTab, including the tab
                                                        // sent by the trailing action, gets the homepage
                                                        // refreshable skeleton.
                                                        SkeletonType.CustomRefreshableSkeletonType(
                                                            LocalPage.MOCHA_HOMEPAGE
                                                        )
                                                    }
                                                },
                                            ).also {
                                                // A pull-to-refresh inside the fragment goes back to
                                                // the view model as OnPullToRefresh, so reloading is
                                                // handled there and not in the fragment.
                                                it.setOnRefreshCallback {
                                                    onEvent(
                                                        ScreenEvent.OnPullToRefresh
                                                    )
                                                }
                                                // Passes the scaffold's bottom sheet requester to
                                                // the fragment, so its blocks can open the shared
                                                // content actions sheet.
                                                it.setRequestActionsBottomSheetCallback(
                                                    requestActionsBottomSheet
                                                )
                                            }.let { add(containerViewId, it) }
                                        }
                                    },
                                )
                            }
                        }
                    }
                }
            }
        },
    )

    // Moves the pager when the view model changes the selection. For example, if selectedIndex
    // goes from 0 to 2 after a tab click, the pager animates to page 2. A swipe reruns this effect
    // only if it also changes uiState.selectedIndex.
    LaunchedEffect(uiState.selectedIndex) {
        pagerState.animateScrollToPage(uiState.selectedIndex)
    }
}
