package co.belrovel.android.features.dailydigest.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

/**
 * The daily digest summary's sheet about its algorithm: shown while [isVisible]. A swipe or a tap
 * outside hides it, then reports [onCloseEvent] once it is gone; [onCtaClick] is for the sheet's
 * own call to action (the disclaimer sheet has none, so it is reported the same way).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DailyDigestAlgorithmComponent(
    isVisible: Boolean,
    onCtaClick: () -> Unit,
    onCloseEvent: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    if (isVisible) {
        AlgorithmDisclaimerBottomSheetComponent(
            sheetState = sheetState,
            onDismiss = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // Reported only once the sheet is actually hidden
                    if (!sheetState.isVisible) {
                        onCloseEvent()
                    }
                }
            },
        )
    }
}
