/*
 * Hides the bottom sheet in a new coroutine of the given scope and attaches SheetHideCompletion,
 * which runs once the job ends, whether hide finished, failed or was cancelled.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import review.actions.DailyDigestReaderEvent

internal class SheetHideAction(
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState: SheetState,
    private val onEvent: (DailyDigestReaderEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch { hideSheet(modalBottomSheetState) }
            .invokeOnCompletion(SheetHideCompletion(modalBottomSheetState, onEvent))
    }
}
