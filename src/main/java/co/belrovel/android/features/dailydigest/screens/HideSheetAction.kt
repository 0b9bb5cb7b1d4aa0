/*
 * Turns a dismiss request into a no-argument action. It animates the bottom sheet closed on the
 * given scope, then tells the screen through onEvent.
 */
package co.belrovel.android.features.dailydigest.screens

import review.actions.ReviewScreenEvent
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HideSheetAction(
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState : SheetState,
    private val onEvent: (ReviewScreenEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        // invokeOnCompletion runs whether hide() finishes or its job is cancelled, so the
        // visibility check below decides whether the event is sent.
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }.invokeOnCompletion {
            // Report the dismissal only once the sheet is actually gone
            if (!modalBottomSheetState.isVisible) {
                onEvent.invoke(ReviewScreenEvent.HideAlgorithmDisclaimer)
            }
        }
    }
}
