/*
 * Shows a concept's space screen: a top bar with the title and an optional follow toggle, a
 * snackbar host, and a BlocksFragment embedded inside a content-actions scaffold. SpaceScreen
 * collects the view model's state and one-time events. It sends both system back presses and
 * back-arrow taps to onNavigate as Back, and turns DisplayError events into a snackbar.
 * SpaceScreenContent draws only from uiState and the saved container id, and sends follow clicks
 * to the view model's onEvent.
 */
package co.belrovel.android.features.space

import app.analytics.AnalyticScreens
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.designsystem.component.FragmentContainer
import co.belrovel.android.designsystem.component.TopBarActionButtonComponent
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.contentactions.ContentActionsScaffold
import co.belrovel.android.models.Place
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.ui.utils.ObserveAsEvents
import app.events.ErrorEvent
import app.events.NavigationEvent
import app.events.FollowEvent
import kotlinx.coroutines.launch
import fr.dratetro.R

/**
 * The caller supplies the FragmentManager that the embedded fragment is added through, while
 * viewModel defaults to an instance resolved by Hilt.
 */
@Composable
fun SpaceScreen(
    viewModel: SpaceViewModel = hiltViewModel(),
    fragmentManager: FragmentManager,
    onNavigate: (event: NavigationEvent) -> Unit,
) {
    // The delegated value always reads the latest emitted state, and each emission recomposes this
    // screen.
    val uiState by viewModel.uiState.collectAsState()

    val coroutineScope = rememberCoroutineScope()
    // remember keeps a single SnackbarHostState across recompositions; the same instance goes to
    // the content's SnackbarHost, which displays what is shown here.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Keyed on onNavigate, so the lambda is rebuilt only when the caller passes a different
    // callback.
    val onBack: () -> Unit = remember(onNavigate) {
        { onNavigate(NavigationEvent.Back) }
    }
    // While this screen is composed, system back is intercepted and reported as
    // NavigationEvent.Back instead of taking the default handling.
    BackHandler(onBack = onBack)

    // Events are collected apart from uiState, so each error is shown once per emission; only
    // DisplayError is handled and every other event is ignored here.
    ObserveAsEvents(
        flow = viewModel.oneTimeEvents,
        onEvent = { event ->
            when (event) {
                is ErrorEvent.DisplayError -> {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in the
                    // composition-bound scope, which cancels it if the screen leaves composition.
                    coroutineScope.launch {
                        // The text is a fixed resource string; nothing from the event is shown.
                        snackbarHostState.showSnackbar(context.getString(R.string.display_error_message))
                    }
                }

                else -> {}
            }
        }
    )

    // Passing viewModel::onEvent lets follow clicks go straight to the view model without
    // wrapping.
    SpaceScreenContent(
        modifier = Modifier
            .fillMaxSize(),
        fragmentManager = fragmentManager,
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate,
    )
}

@Composable
private fun SpaceScreenContent(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    uiState: SpaceScreenState,
    snackbarHostState: SnackbarHostState,
    onEvent: (FollowEvent) -> Unit,
    onNavigate: (event: NavigationEvent) -> Unit,
) {
    // View id of the fragment container, kept across configuration changes
    val containerId by rememberSaveable { mutableStateOf(View.generateViewId()) }

    ContentActionsScaffold(
        modifier = modifier,
        topBar = {
            val followButtonText = if (uiState.isFollowed) {
                // isFollowed picks both the label and the icon: true gives followed_text with
                // check, false gives follow_text with plus.
                stringResource(R.string.followed_text)
            } else {
                stringResource(R.string.follow_text)
            }
            val followButtonIcon = if (uiState.isFollowed) {
                AppTheme.icons.check
            } else {
                AppTheme.icons.plus
            }

            TopBarComponent(
                title = uiState.conceptTitle?.resolve(LocalContext.current),
                actions = listOf<@Composable () -> Unit>({
                    // The actions list always has one slot; when showFollowAction is false the
                    // slot draws nothing, and each click sends the current conceptId.
                    if (uiState.showFollowAction) {
                        TopBarActionButtonComponent(
                            onClick = {
                                onEvent(
                                    FollowEvent.OnFollowClicked(uiState.conceptId)
                                )
                            },
                            text = followButtonText,
                            icon = followButtonIcon
                        )
                    }
                }),
                onBackClick = { onNavigate(NavigationEvent.Back) }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = spaceSnackbar
            )
        },
        content = { requestActionsBottomSheet, paddingValues ->
            Surface(
                color = AppTheme.extendedColors.background,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = paddingValues.calculateTopPadding()
                    )
            ) {
                // commit receives the container's view id and adds the fragment there. The
                // fragment gets the concept screen name, the raw title as SectionLocation (null
                // when there is no title), and a Place.SPACE skeleton keyed by conceptId. Its
                // actions bottom sheet requests go to the scaffold's requestActionsBottomSheet.
                FragmentContainer(
                    modifier = Modifier.fillMaxSize(),
                    fragmentManager = fragmentManager,
                    containerId = containerId,
                    commit = { viewId ->
                        val fragment = BlocksFragment.newInstance(
                            parentScreenName = AnalyticScreens.conceptScreen,
                            additionalProperties = mapOf(
                                "SectionLocation" to uiState.conceptTitle?.rawString()
                            ),
                            skeletonType = SkeletonType.BlocksSkeletonType(
                                place = Place.SPACE,
                                skeletonTypeId = uiState.conceptId,
                                skeletonTypeName = uiState.conceptTitle?.rawString()
                            )
                        )
                        fragment.setActionsBottomSheetCallback(requestActionsBottomSheet)
                        add(viewId, fragment)
                    }
                )
            }
        }
    )
}
