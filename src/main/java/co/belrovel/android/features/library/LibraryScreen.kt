/*
 * Shows the library as a three-page tabbed pager. It collects the view model's UI state and sends
 * tab clicks back to it as LibrarySelection events. Each page shows either an empty-state
 * placeholder, whose call to action navigates elsewhere, or a BlocksFragment hosted in a Compose
 * fragment container. The pager follows the state's selectedTabIndex through the effect at the
 * end, so a tab click only moves the pager once the state carries the new index. Each fragment
 * gets the scaffold's bottom-sheet callback so it can request content actions.
 */
package co.belrovel.android.features.library

import app.analytics.AnalyticScreens
import android.graphics.Rect
import android.view.View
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import app.blocks.BlocksGridParams
import co.belrovel.android.blocks.ui.BlockSpacingItemDecoration
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.decoration.SpacingConfig
import co.belrovel.android.designsystem.component.FragmentContainer
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.contentactions.ContentActionsScaffold
import app.navigation3.LibrarySelection
import app.navigation3.NavigationAction
import co.belrovel.android.features.offer.StickyOfferBannerWithContent
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.ui.component.ErrorPlaceholderComponent
import co.belrovel.android.ui.component.PagerTabsComponent
import fr.dratetro.R

/**
 * Library screen
 */
@Composable
fun LibraryScreen(
    fragmentManager: FragmentManager,
    viewModel: LibraryViewModel,
    onNavigate: (NavigationAction) -> Unit
) {
    // Each emission of uiState causes recomposition, and LibraryScreenContent receives the latest
    // snapshot, so the content composable itself stays stateless about where the data comes from.
    val state by viewModel.uiState.collectAsState()

    // Passing viewModel::onEvent as a reference means every tab click goes straight to the view
    // model. Navigation bypasses the view model through onNavigate.
    LibraryScreenContent(
        modifier = Modifier.fillMaxSize(),
        fragmentManager = fragmentManager,
        state = state,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate
    )
}

/**
 * Library screen content
 */
@Suppress("LongParameterList")
@Composable
fun LibraryScreenContent(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    state: LibraryState,
    onEvent: (LibrarySelection) -> Unit,
    onNavigate: (NavigationAction) -> Unit
) {
    // The context is read for tab titles and for the issue spacing dimension further down.
    val context = LocalContext.current

    // Holds the latest selectedTabIndex. It serves both as the pager's starting page and as the
    // tab highlighted by PagerTabsComponent.
    val initialPage by rememberUpdatedState(state.selectedTabIndex)

    // The remember has no keys, so titles are resolved once for this composition. They do not
    // follow later changes in context.
    val tabs by remember {
        // Titles are built in LibraryEntry declaration order, so tab index i stands for
        // LibraryEntry.entries[i]. The click handler below depends on that mapping.
        val tabTitles = LibraryEntry.entries.map { entry -> context.getString(entry.label) }
        mutableStateOf(tabTitles)
    }

    // initialPage is only read when the pager state is first created. Later index changes reach
    // the pager through the LaunchedEffect at the end. pageCount follows tabs.size, so three
    // entries give pages 0, 1 and 2.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { tabs.size }
    )

    // The scaffold hands its content a requestActionsBottomSheet callback, which is passed to
    // every fragment created below.
    ContentActionsScaffold(
        modifier = modifier,
    ) { requestActionsBottomSheet, paddingValues ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection()),
            color = AppTheme.extendedColors.onSurface
        ) {
            // The highlighted tab comes from the state's index rather than from pagerState.
            PagerTabsComponent(
                tabs = tabs,
                selectedTabIndex = initialPage,
                pagerState = pagerState,
                onTabClick = { index ->
                    LibraryEntry.entries.getOrNull(index)?.let { entry ->
                        when (entry) {
                            // getOrNull drops any index outside LibraryEntry.entries, so no event
                            // is sent for it. The when is exhaustive, so adding an entry forces a
                            // new branch here.
                            LibraryEntry.SAVED_ARTICLES -> onEvent(LibrarySelection.SelectSavedArticles)
                            LibraryEntry.DOWNLOADED_ISSUES -> onEvent(LibrarySelection.SelectDownloadedIssues)
                            LibraryEntry.USER_LIBRARY_ISSUES -> onEvent(LibrarySelection.SelectUserLibraryIssues)
                        }
                    }
                },
            ) { page ->
                StickyOfferBannerWithContent(
                    fromScreen = AnalyticScreens.libraryScreen,
                    clickOnSubscribe = {
                        onNavigate(NavigationAction.OpenOffer)
                    }
                ) {
                    // Pages are chosen by position rather than by LibraryEntry: 0 is saved
                    // articles and 1 is downloaded issues. Page 2, and any higher index, falls to
                    // the user library branch.
                    when (page) {
                        0 -> {
                            // When the state flags saved articles as empty, the placeholder
                            // replaces the fragment and its button leads to ExploreArticles.
                            if (state.showPlaceHolderArticles) {
                                ErrorPlaceholderComponent(
                                    icon = painterResource(R.drawable.ic_empty_saved_articles),
                                    title = stringResource(R.string.library_saved_articles_empty_title),
                                    description = stringResource(R.string.library_saved_articles_empty_description),
                                    ctaText = stringResource(R.string.library_saved_articles_empty_cta),
                                    onClickCta = {
                                        onNavigate(
                                            NavigationAction.ExploreArticles
                                        )
                                    }
                                )
                            } else {
                                // rememberSaveable keeps the generated id across configuration
                                // changes, so a fragment restored by the fragment manager finds a
                                // container with the same id. generateViewId runs only on the
                                // first composition of this page.
                                val containerId by rememberSaveable { mutableStateOf(View.generateViewId()) }

                                // The commit block gets the container's view id and adds a fresh
                                // BlocksFragment into it with the library skeleton for articles.
                                // Unlike the issue pages, it passes no grid parameters.
                                FragmentContainer(
                                    modifier = Modifier.fillMaxSize(),
                                    fragmentManager = fragmentManager,
                                    containerId = containerId,
                                    commit = { viewId ->
                                        val fragment = BlocksFragment.newInstance(
                                            parentScreenName = AnalyticScreens.libraryScreen,
                                            skeletonType = SkeletonType.LibraryArticlesSkeletonType
                                        )
                                        fragment.requestActionsBottomSheet = requestActionsBottomSheet
                                        add(viewId, fragment)
                                    }
                                )
                            }
                        }

                        // The downloaded issues page mirrors page 0 but lays its fragment out as a
                        // spaced grid.
                        1 -> {
                            if (state.showPlaceHolderDownloadedIssues) {
                                ErrorPlaceholderComponent(
                                    icon = painterResource(R.drawable.ic_empty_downloaded_issues),
                                    title = stringResource(R.string.library_downloaded_issues_empty_title),
                                    description = stringResource(R.string.library_downloaded_issues_empty_description),
                                    ctaText = stringResource(R.string.library_issues_empty_cta),
                                    onClickCta = {
                                        onNavigate(
                                            NavigationAction.ExploreIssues
                                        )
                                    }
                                )
                            } else {
                                val containerId by rememberSaveable { mutableStateOf(View.generateViewId()) }
                                // The spacing is resolved in pixels. One value sets the vertical
                                // gap, the horizontal gap and all four sides of the Rect. If it
                                // resolves to 12 px, every gap between items and every edge inset
                                // is 12 px.
                                val paddings = context.resources.getDimensionPixelSize(R.dimen.library_issue_spacing)

                                FragmentContainer(
                                    modifier = Modifier.fillMaxSize(),
                                    fragmentManager = fragmentManager,
                                    containerId = containerId,
                                    commit = { viewId ->
                                        val fragment = BlocksFragment.newInstance(
                                            AnalyticScreens.libraryScreen,
                                            skeletonType = SkeletonType.LibraryDownloadsSkeletonType,
                                            blocksGridParams = BlocksGridParams(
                                                itemDecoration = BlockSpacingItemDecoration(
                                                    SpacingConfig(
                                                        verticalSpacing = paddings,
                                                        horizontalSpacing = paddings,
                                                        Rect(paddings, paddings, paddings, paddings)
                                                    )
                                                )
                                            )
                                        )
                                        fragment.requestActionsBottomSheet = requestActionsBottomSheet
                                        add(viewId, fragment)
                                    }
                                )
                            }
                        }

                        else -> {
                            // The user library placeholder shares its button text and its
                            // ExploreIssues destination with the downloaded issues placeholder.
                            // Only the icon, title and description differ.
                            if (state.showPlaceHolderUserLibraryIssues) {
                                ErrorPlaceholderComponent(
                                    icon = painterResource(R.drawable.ic_empty_user_issues),
                                    title = stringResource(R.string.library_user_issues_empty_title),
                                    description = stringResource(R.string.library_user_issues_empty_description),
                                    ctaText = stringResource(R.string.library_issues_empty_cta),
                                    onClickCta = {
                                        onNavigate(
                                            NavigationAction.ExploreIssues
                                        )
                                    }
                                )
                            } else {
                                // Each page remembers its own id, so the three fragments never
                                // share a container, even though this code matches page 1.
                                val containerId by rememberSaveable { mutableStateOf(View.generateViewId()) }
                                // Resolved separately from page 1 because each branch's locals are
                                // scoped to its own block. Both read the same dimension resource.
                                val paddings = context.resources.getDimensionPixelSize(R.dimen.library_issue_spacing)

                                FragmentContainer(
                                    modifier = Modifier.fillMaxSize(),
                                    fragmentManager = fragmentManager,
                                    containerId = containerId,
                                    commit = { viewId ->
                                        val fragment = BlocksFragment.newInstance(
                                            AnalyticScreens.libraryScreen,
                                            skeletonType = SkeletonType.LibraryUserIssuesSkeletonType,
                                            blocksGridParams = BlocksGridParams(
                                                itemDecoration = BlockSpacingItemDecoration(
                                                    SpacingConfig(
                                                        verticalSpacing = paddings,
                                                        horizontalSpacing = paddings,
                                                        Rect(paddings, paddings, paddings, paddings)
                                                    )
                                                )
                                            )
                                        )
                                        fragment.requestActionsBottomSheet = requestActionsBottomSheet
                                        add(viewId, fragment)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Keyed on the state's index, this effect restarts whenever selectedTabIndex changes. A run
    // still in progress is cancelled when the key changes. It also runs on first composition, when
    // the pager is already on initialPage.
    LaunchedEffect(state.selectedTabIndex) {
        // scrollToPage jumps straight to the page with no animation. Together with the click
        // handler, this makes a tab click move the pager only after the view model publishes the
        // new index.
        pagerState.scrollToPage(state.selectedTabIndex)
    }
}
