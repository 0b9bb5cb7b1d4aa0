/*
 * Runs when the hide job ends and sends SheetDismissed only if the sheet is no longer visible.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.material3.SheetState
import review.actions.DailyDigestReaderEvent

internal class SheetHideCompletion(
    private val modalBottomSheetState: SheetState,
    private val onEvent: (DailyDigestReaderEvent) -> Unit,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // The throwable is ignored, so a cancelled hide that leaves the sheet showing sends no
        // event.
        if (modalBottomSheetState.isVisible.not()) {
            onEvent(DailyDigestReaderEvent.SheetDismissed)
        }
    }
}
