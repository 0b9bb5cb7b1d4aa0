/*
 * Syncs the bottom sheet with the app bar UI state's notifications flag, launching an animated
 * show or hide in the given scope.
 */
package fr.dratetro.activity.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.State
import co.belrovel.android.features.root.models.RootAppBarUIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal fun launchModalSheetEffect(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: SheetState,
    uiState: State<RootAppBarUIState>,
) {
    coroutineScope.launch {
        // The flag is read when the coroutine starts, so each call applies the value current at
        // that moment.
        if (uiState.value.isNotificationsSheetVisible) {
            modalBottomSheetState.show()
        } else {
            modalBottomSheetState.hide()
        }
    }
}
