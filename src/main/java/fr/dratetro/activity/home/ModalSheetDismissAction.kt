/*
 * Callback that animates the notifications bottom sheet closed in the given scope, then reports
 * the dismissal to the root activity's app bar view model.
 */
package fr.dratetro.activity.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import co.belrovel.android.features.root.models.RootAppBarEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class ModalSheetDismissAction(
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState: SheetState,
    private val activity: RootActivity,
) : () -> Unit {
    override fun invoke() {
        coroutineScope
            .launch {
                modalBottomSheetState.hide()
            }.invokeOnCompletion {
                // The completion handler also runs if the hide coroutine is cancelled, so this
                // check sends the dismiss event only when the sheet really ended hidden.
                if (!modalBottomSheetState.isVisible) {
                    activity.appBarViewModel.onEvent(RootAppBarEvent.DismissNotificationsBottomSheet)
                }
            }
    }
}
