/*
 * Moves the algorithm bottom sheet toward the state given by a flag fixed at construction, so a
 * changed flag needs a new instance.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowAlgorithmSheetEffect(
    private val coroutineScope: CoroutineScope,
    private val showAlgorithmBottomSheet : Boolean,
    private val modalBottomSheetState : SheetState
) {
    /**
     * Although marked suspend, this only launches on coroutineScope and returns at once, without
     * waiting for show() or hide() to finish.
     */
    suspend fun invoke() {
        coroutineScope.launch {
            if (showAlgorithmBottomSheet) {
                modalBottomSheetState.show()
            } else {
                modalBottomSheetState.hide()
            }
        }
    }
}
