/*
 * Stores reusable composable lambdas: one draws nothing, and the other renders
 * RetentionBottomSheet with a standard sheet state starting expanded and a UI state marking the
 * sheet visible. Because they are object properties, each lambda is created once and shared by all
 * callers.
 */
package co.belrovel.android.features.settings.cancellation.bottomsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRetentionBottomSheetKt {

    // Composable content that draws nothing.
    val previewEmptySheetLambda: @Composable () -> Unit = {}

    // Retention sheet shown expanded and visible.
    @OptIn(ExperimentalMaterial3Api::class)
    val previewExpandedSheetLambda: @Composable () -> Unit = {
        RetentionBottomSheet(
            scaffoldState =
                rememberStandardBottomSheetState(
                    initialValue = SheetValue.Expanded,
                ),
            uiState =
                RetentionBottomSheetUiState(
                    isRetentionSheetVisible = true,
                ),
        )
    }
}
