/*
 * Collects the app bar view model's state in a lifecycle-aware way and composes the notifications
 * sheet while the visibility flag is set. The remembered coroutine scope and sheet state live
 * across recompositions and are shared by the visibility effect and the dismiss action, so both
 * act on the same sheet.
 */
package fr.dratetro.activity.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.belrovel.android.features.notificationcentre.components.NotificationsBottomSheet
import co.belrovel.android.features.root.models.RootAppBarUIState

// Shows the notification centre bottom sheet while the app bar state asks for it.
private class RootNotificationsSheetHost(private val rootActivity: RootActivity) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        val viewModel = rootActivity.appBarViewModel
        val state: State<RootAppBarUIState> = viewModel.uiState.collectAsStateWithLifecycle()
        // Skipping the partially expanded state makes the sheet open straight to fully expanded.
        val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope = rememberCoroutineScope()
        // Keyed on the flag, so the effect restarts only when visibility flips, not on other state
        // changes.
        LaunchedEffect(this.invoke(state).isNotificationsSheetVisible) {
            launchModalSheetEffect(scope, sheetState, state)
        }
        if (this.invoke(state).isNotificationsSheetVisible) {
            NotificationsBottomSheet(sheetState) {
                ModalSheetDismissAction(scope, sheetState, rootActivity).invoke()
            }
        }
    }

    /**
     * Reading state.value during composition makes each caller recompose when the state changes.
     */
    private operator fun invoke(state: State<RootAppBarUIState>): RootAppBarUIState {
        return state.value
    }
}
