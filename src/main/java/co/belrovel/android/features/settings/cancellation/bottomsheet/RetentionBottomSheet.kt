package co.belrovel.android.features.settings.cancellation.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * Shows the retention sheet only while state.isRetentionSheetVisible is true, passing
 * state.argsList and both callbacks to the content. The default sheet state skips the partially
 * expanded stop, so expanding goes straight to full height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RetentionBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    state: RetentionBottomSheetUIState,
    onRetentionButtonClicked: (buttonIndex: Int) -> Unit = {},
    onRetentionPageViewed: (pageIndex: Int) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Remembered scope outlives each effect run and is also needed in onDismissRequest, which is
    // not a suspend context.
    val coroutineScope = rememberCoroutineScope()

    // Keeps the sheet's animation in sync with the visibility flag
    LaunchedEffect(state.isRetentionSheetVisible) {
        // Launching in the remembered scope, not the effect's own, means a running animation is
        // not cancelled when the flag changes and the effect restarts.
        coroutineScope.launch {
            if (state.isRetentionSheetVisible) {
                sheetState.expand()
            } else {
                sheetState.hide()
            }
        }
    }

    // The sheet is composed only while the flag is true.
    if (state.isRetentionSheetVisible) {
        ModalBottomSheet(
            sheetState = sheetState,
            containerColor = AppTheme.colors.bottomSheetBackground,
            dragHandle = {},
            properties = ModalBottomSheetProperties(shouldDismissOnBackPress = true),
            onDismissRequest = {
                coroutineScope.launch {
                    // launch returns at once, so onDismiss runs without waiting for the hide
                    // animation to finish.
                    sheetState.hide()
                }
                onDismiss()
            },
        ) {
            // The caller's modifier goes to the content, not the sheet, with extra vertical
            // padding.
            RetentionBottomSheetContent(
                modifier = modifier.padding(vertical = AppTheme.spacings.spaceXS),
                argsList = state.argsList,
                onRetentionButtonClicked = onRetentionButtonClicked,
                onRetentionPageViewed = onRetentionPageViewed
            )
        }
    }
}

@Composable
@Preview
private fun RetentionBottomSheetPreview() {
    AppTheme {
        // Preview uses a default-constructed state and leaves every callback as a no-op.
        RetentionBottomSheet(state = RetentionBottomSheetUIState())
    }
}
