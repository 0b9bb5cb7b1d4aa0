/*
 * Shows the sheet when the flag is true and hides it otherwise, suspending until that call
 * returns.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.material3.SheetState

internal suspend fun toggleSheet(
    showAlgorithmBottomSheet: Boolean,
    modalBottomSheetState: SheetState,
) {
    if (showAlgorithmBottomSheet) {
        modalBottomSheetState.show()
    } else {
        modalBottomSheetState.hide()
    }
}
