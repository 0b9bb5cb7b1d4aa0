/*
 * Hides the bottom sheet controlled by the given SheetState, suspending until the hide animation
 * finishes.
 */
package co.belrovel.android.features.issuePage.screen

import androidx.compose.material3.SheetState

internal class ActionsBottomSheetHide(
    private val sheetState: SheetState
) {

    suspend fun run() {
        sheetState.hide()
    }
}
