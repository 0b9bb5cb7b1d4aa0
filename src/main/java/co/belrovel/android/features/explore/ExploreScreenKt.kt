/*
 * Shows the explore tab by hosting a BlocksFragment inside Compose, wrapped in a scaffold with an
 * optional daily digest button, a network error placeholder and a sticky offer banner.
 * ExploreScreen gets the view model, turns its uiState into Compose state, and passes it to
 * ExploreScreenContent along with the view model's event handler and one-time event flow. User
 * actions go up to the view model as DigestEvent values. ListEvent values come back through the
 * one-time flow and either scroll the hosted fragment or trigger navigation through onNavigate.
 * Scroll requests find the fragment by the saved container id, so that id must stay stable.
 */
package co.belrovel.android.features.explore

import app.analytics.AnalyticScreens
import android.graphics.Rect
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.blocks.BlocksGridParams
import co.belrovel.android.blocks.ui.BlockSpacingItemDecoration
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.blocks.ui.BlocksFragmentListenerCompat
import co.belrovel.android.decoration.SpacingConfig
import co.belrovel.android.designsystem.component.FragmentContainer
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.connectivity.ContentWithNetworkErrorPlaceholder
import co.belrovel.android.features.contentactions.ContentActionsScaffold
import app.navigation7.DigestEvent
import app.navigation7.ListEvent
import app.navigation7.ScreenEvent
import co.belrovel.android.features.offer.StickyOfferBannerWithContent
import co.belrovel.android.models.Place
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.ui.utils.ObserveAsEvents
import kotlinx.coroutines.flow.Flow
import fr.dratetro.R
import app.explore.ExploreUIState

/**
 * Entry point for the screen. The view model defaults to a Hilt-provided instance, so callers
 * usually pass only the fragment manager and the navigation callback.
 */
@Composable
fun ExploreScreen(
    fragmentManager: FragmentManager,
    viewModel: ExploreViewModel = hiltViewModel(),
    onNavigate: (event: ScreenEvent) -> Unit,
) {
    // While this composable is in composition, system back becomes a ScreenEvent.Back request
    // instead of the default activity back handling.
    BackHandler { onNavigate(ScreenEvent.Back) }
    // State is collected according to the lifecycle, and because uiState is delegated, each new
    // value recomposes whatever reads it.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    ExploreScreenContent(
        uiState = uiState,
        modifier = Modifier.fillMaxSize(),
        fragmentManager = fragmentManager,
        onEvent = viewModel::onEvent,
        oneTimeEvent = viewModel.oneTimeEvents,
        onNavigate = onNavigate,
    )
}

/**
 * Stateless form of the screen that receives everything as parameters, so it does not depend on
 * the view model directly.
 */
@Composable
private fun ExploreScreenContent(
    uiState: ExploreUIState,
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    onEvent: (event: DigestEvent) -> Unit,
    oneTimeEvent: Flow<ListEvent>,
    onNavigate: (event: ScreenEvent) -> Unit,
) {
    // View id of the fragment container, kept across recompositions and configuration changes
    val containerId by rememberSaveable { mutableStateOf(View.generateViewId()) }
    // ScrollToTop looks up the fragment by containerId with a safe cast. If nothing is attached
    // yet, or the fragment does not implement BlocksFragmentListenerCompat, the request is dropped
    // without error. NavigateToDailyDigest forwards the event's reviews to screen-level
    // navigation.
    ObserveAsEvents(
        flow = oneTimeEvent,
    ) { event ->
        when (event) {
            is ListEvent.ScrollToTop -> (
                fragmentManager.findFragmentById(containerId) as? BlocksFragmentListenerCompat
                )?.scrollToTop()

            is ListEvent.NavigateToDailyDigest -> onNavigate(ScreenEvent.OpenDailyDigest(event.reviews))
        }
    }

    ContentActionsScaffold(
        modifier = modifier,
        floatingActionButton = {
            AnimatedVisibility(visible = uiState.showDailyDigestFAB) {
                // Composed only while uiState.showDailyDigestFAB is true, with animated entry and
                // exit. A click does not navigate by itself; it sends
                // DigestEvent.NavigateToDailyDigest to onEvent.
                FloatingActionButton(
                    onClick = { onEvent(DigestEvent.NavigateToDailyDigest) },
                    shape = CircleShape,
                    containerColor = AppTheme.extendedColors.fabContainer,
                    contentColor = AppTheme.extendedColors.fabContent,
                ) {
                    exploreIcon()
                }
            }
        },
        content = { requestActionsBottomSheet, _ ->
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = AppTheme.extendedColors.background,
            ) {
                // Retry here does not reload content; it redirects to the downloads screen.
                ContentWithNetworkErrorPlaceholder(
                    onRetry = {
                        onNavigate(ScreenEvent.OfflineRedirectToDownloads)
                    },
                    content = {
                        StickyOfferBannerWithContent(
                            fromScreen = AnalyticScreens.exploreScreen,
                            clickOnSubscribe = { onNavigate(ScreenEvent.OpenOffer) },
                        ) {
                            // The spacing_16 dimension is read once in pixels and used for the
                            // vertical and horizontal gaps and for all four edges. For example,
                            // 16dp on a density of 2.0 gives 32 px everywhere.
                            val paddings = LocalContext.current.resources.getDimensionPixelSize(R.dimen.spacing_16)
                            // The lambda receives containerId and adds a BlocksFragment set up for
                            // the explore place, with its column count taken from the
                            // blocks_columns integer resource.
                            FragmentContainer(
                                Modifier.fillMaxSize(),
                                fragmentManager,
                                containerId,
                            ) { id ->
                                add(
                                    id,
                                    BlocksFragment.newInstance(
                                        AnalyticScreens.exploreScreen,
                                        skeletonType = SkeletonType.BlocksSkeletonType(
                                            place = Place.EXPLORE,
                                        ),
                                        gridParams = BlocksGridParams(
                                            R.integer.blocks_columns,
                                            itemDecoration =
                                                BlockSpacingItemDecoration(
                                                    SpacingConfig(
                                                        verticalSpacing = paddings,
                                                        horizontalSpacing = paddings,
                                                        edges = Rect(
                                                            paddings,
                                                            paddings,
                                                            paddings,
                                                            paddings,
                                                        ),
                                                    ),
                                                ),
                                        ),
                                    ).apply {
                                        // Pull to refresh in the fragment is sent back as
                                        // DigestEvent.OnPullToRefresh, so the refresh is handled
                                        // through onEvent rather than inside the fragment.
                                        setOnRefreshCallback { onEvent(DigestEvent.OnPullToRefresh) }
                                        // Hands the scaffold's bottom-sheet opener to the
                                        // fragment, so block actions can open the shared actions
                                        // sheet on the Compose side.
                                        setRequestActionsBottomSheetCallback(requestActionsBottomSheet)
                                    },
                                )
                            }
                        }
                    },
                )
            }
        },
    )
}
