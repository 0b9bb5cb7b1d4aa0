package co.belrovel.android.features.issues

import android.graphics.Rect
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel

import app.analytics.AnalyticScreens
import app.blocks.BlocksGridParams

import co.belrovel.android.blocks.ui.BlockSpacingItemDecoration
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.decoration.SpacingConfig
import co.belrovel.android.designsystem.component.FragmentContainer
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.contentactions.ContentActionsScaffold

import fr.dratetro.R

import app.nav.NavigationAction

/**
 * Screen that lists a publication's issues by hosting a blocks fragment. Leaving, by system back
 * or the top bar, goes through onNavigate.
 */
@Composable
internal fun IssuesScreen(
    viewModel: IssuesViewModel = hiltViewModel(),
    fragmentManager: FragmentManager,
    onNavigate: (NavigationAction) -> Unit,
) {
    // Recomposes with each state the view model emits.
    val uiState by viewModel.uiState.collectAsState()
    // Handles system back here so it takes the same NavigationAction.Back route as the top bar's
    // back button.
    BackHandler { onNavigate(NavigationAction.Back) }

    IssuesScreenContent(
        modifier = Modifier.fillMaxSize(),
        fragmentManager = fragmentManager,
        uiState = uiState,
        onNavigate = onNavigate,
    )
}

@Composable
private fun IssuesScreenContent(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    uiState: IssuesState,
    onNavigate: (NavigationAction) -> Unit,
) {
    // View id of the fragment container, kept across recompositions and recreation
    val containerId by rememberSaveable { mutableStateOf(View.generateViewId()) }
    // The scaffold's requestActionsBottomSheet is handed to the fragment so its blocks can open
    // the actions sheet. One medium-spacing value sets both item gaps and all four outer edges.
    ContentActionsScaffold(
        modifier = modifier,
        topBar = {
            TopBarComponent(
                title = uiState.publicationName,
                onBackClick = { onNavigate(NavigationAction.Back) },
            )
        },
    ) { requestActionsBottomSheet, paddingValues ->
        val paddings =
            LocalContext.current.resources
                .getDimensionPixelSize(R.dimen.medium)

        // Only the top scaffold padding is applied. If skeletonType is null, no fragment is
        // created and the surface stays empty with the background colour.
        Surface(
            modifier =
                Modifier
                    .padding(top = paddingValues.calculateTopPadding())
                    .fillMaxSize(),
            color = AppTheme.extendedColors.background,
        ) {
            (uiState.skeletonType)?.let { skeletonType ->
                FragmentContainer(
                    modifier = Modifier.fillMaxSize(),
                    fragmentManager = fragmentManager,
                    containerId = containerId,
                    commit = { containerViewId ->
                        val f =
                            BlocksFragment.newInstance(
                                screen = AnalyticScreens.libraryScreen,
                                skeletonType = skeletonType,
                                gridParams =
                                    BlocksGridParams(
                                        itemDecoration =
                                            BlockSpacingItemDecoration(
                                                spacing =
                                                    SpacingConfig(
                                                        paddings,
                                                        paddings,
                                                        Rect(paddings, paddings, paddings, paddings),
                                                    ),
                                            ),
                                    ),
                            )
                        f.setRequestActionsBottomSheetCallback(requestActionsBottomSheet)
                        add(containerViewId, f)
                    },
                )
            }
        }
    }
}
