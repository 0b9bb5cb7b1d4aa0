/*
 * Shows a list of debug accounts in a modal bottom sheet and passes each account click and dismiss
 * request straight to the caller. The caller supplies the sheet state, so it controls when the
 * sheet is shown or hidden. The preview renders the sheet with no accounts and no-op callbacks.
 */
package co.belrovel.android.features.authentication.email.signin.component

import app.auth.signin.DebugAccount
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DebugAccountsBottomSheet(
    sheetState: SheetState,
    accounts: List<DebugAccount>,
    onAccountClick: (DebugAccount) -> Unit,
    onDismiss: () -> Unit,
) {
    // Dismiss gestures are reported through onDismiss, and the default drag handle is drawn at the
    // top of the sheet.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        DebugAccountList(
            accounts = accounts,
            onAccountClick = onAccountClick,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Preview
private fun DebugAccountsBottomSheetPreview() {
    AppTheme {
        DebugAccountsBottomSheet(
            sheetState = rememberModalBottomSheetState(),
            accounts = emptyList(),
            onAccountClick = {},
            onDismiss = {},
        )
    }
}
