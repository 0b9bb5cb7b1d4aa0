/*
 * Hosts a BlocksFragment inside Compose. The view model's state feeds both the top bar's title and
 * the fragment's arguments. Back, from the system or from the top bar, goes to the caller as
 * NavigationAction.Back. The fragment goes into a view whose id survives configuration changes,
 * and it is placed only while the state carries a content type; until then the surface shows only
 * its background.
 */
package co.belrovel.android.features.verticalBlocks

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
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.designsystem.component.FragmentContainer
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.contentactions.ContentActionsScaffold
import co.belrovel.android.models.SkeletonType
import navigation.NavigationAction

/**
 * A block's "see all" list: the block's title in the top bar (back closes it) over the blocks of
 * its content, loaded as a see-all skeleton (content type, identifier, params type) by a
 * BlocksFragment under the block's screen name (its `InternalLocation`).
 */
@Composable
fun verticalBlocksScreen(
    viewModel: VerticalBlocksViewModel = hiltViewModel(),
    supportFragmentManager: FragmentManager,
    onNavigate: (NavigationAction) -> Unit,
) {
    // Each new state recomposes the screen, so the title and the fragment's arguments are read
    // from whatever state is current.
    val uiState by viewModel.uiState.collectAsState()
    // Catches the system back press and sends it through onNavigate, as the top bar's back does,
    // so the caller decides what closing means.
    BackHandler { onNavigate(NavigationAction.Back) }

    // View id of the fragment container, kept across configuration changes
    val containerId by rememberSaveable { mutableStateOf(View.generateViewId()) }

    // The scaffold gives its content a callback for the actions bottom sheet and its padding
    // values. Only the top padding is applied, so the content reaches the bottom edge.
    ContentActionsScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBarComponent(
                title = uiState.title,
                onBackClick = { onNavigate(NavigationAction.Back) }
            )
        },
        content = { requestActionsBottomSheet, paddingValues ->
            Surface(
                color = AppTheme.extendedColors.background,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = paddingValues.calculateTopPadding())
            ) {
                // Copied to a local so that the null check below smart-casts it; a delegated
                // property like uiState cannot be smart-cast.
                val contentType = uiState.dataContentType
                // A null content type leaves the surface empty and creates no fragment.
                if (contentType != null) {
                    // The commit block builds the fragment from the state as it is at that moment
                    // and adds it under the saved view id. A missing properties map or
                    // InternalLocation key gives AnalyticScreen an empty name. The fragment gets
                    // the scaffold's sheet callback, so its actions open the shared bottom sheet.
                    FragmentContainer(
                        modifier = Modifier.fillMaxSize(),
                        fragmentManager = supportFragmentManager,
                        containerId = containerId,
                        commit = { viewId ->
                            val fragment = BlocksFragment.newInstance(
                                parentScreenName = AnalyticScreen(uiState.properties?.get("InternalLocation").orEmpty()),
                                additionalProperties = uiState.properties,
                                skeletonType = SkeletonType.SeeAllSkeletonType(
                                    type = contentType,
                                    contentIdentifier = uiState.contentIdentifier,
                                    paramsDataType = uiState.paramsDataType,
                                )
                            )
                            fragment.setActionsBottomSheetCallback(requestActionsBottomSheet)
                            add(viewId, fragment)
                        }
                    )
                }
            }
        }
    )
}
