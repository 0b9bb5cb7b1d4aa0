package co.belrovel.android.features.dailydigest.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import review.actions.ReviewScreenEvent

/**
 * The algorithm sheet's dismissal: hides the sheet, then reports HideAlgorithmDisclaimer so the
 * view model clears its flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class AlgorithmSheetDismissAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onFinished: (ReviewScreenEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            onFinished(ReviewScreenEvent.HideAlgorithmDisclaimer)
        }
    }
}
