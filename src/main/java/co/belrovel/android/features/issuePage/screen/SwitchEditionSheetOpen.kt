/*
 * Toggles the sheet with the flag set to true. A visible sheet is hidden and the flag is left
 * untouched. Otherwise the flag is set before show suspends through the opening animation.
 */
package co.belrovel.android.features.issuePage.screen

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

internal class SwitchEditionSheetOpen(
    private val sheetState: SheetState,
    private val isSwitchEditionBottomSheet: MutableState<Boolean>
) {

    suspend fun run() {
        if (sheetState.isVisible) {
            sheetState.hide()
        } else {
            isSwitchEditionBottomSheet.value = true
            sheetState.show()
        }
    }
}
