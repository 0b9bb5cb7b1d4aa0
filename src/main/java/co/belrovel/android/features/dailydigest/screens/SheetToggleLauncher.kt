/*
 * Starts toggleSheet in a new coroutine of the receiver scope without waiting. The Job is dropped,
 * so only cancelling the scope stops it.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchSheetToggle(
    showAlgorithmBottomSheet: Boolean,
    modalBottomSheetState: SheetState,
) {
    launch { toggleSheet(showAlgorithmBottomSheet, modalBottomSheetState) }
}
