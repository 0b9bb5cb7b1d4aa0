/*
 * Holds two fixed composable lambdas for the debug-accounts bottom sheet. One draws the standard
 * drag handle. The other draws the whole sheet with five sample accounts, each with an empty
 * password, and callbacks that do nothing.
 */
package co.belrovel.android.features.authentication.email.signin.component

import app.auth.signin.DebugAccount
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable

/**
 * Singleton composable lambdas for DebugAccountsBottomSheet.kt.
 */
@Suppress("ktlint")
object `ComposableSingletons$DebugAccountsBottomSheetKt` {
    /**
     * Draws the Material 3 default drag handle with no arguments.
     */
    val `lambda-1`: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }

    /**
     * The state from rememberStandardBottomSheetState starts as Expanded and is kept across
     * recompositions, so the sheet shows open instead of hidden.
     */
    val `lambda-2`: @Composable () -> Unit = {
        DebugAccountsBottomSheet(
            sheetState = androidx.compose.material3.rememberStandardBottomSheetState(
                initialValue = SheetValue.Expanded,
            ),
            accounts = listOf(
                DebugAccount("account1@debug.com", ""),
                DebugAccount("account2@debug.com", ""),
                DebugAccount("account3@debug.com", ""),
                DebugAccount("account4@debug.com", ""),
                DebugAccount("account5@debug.com", ""),
            ),
            onAccountClick = { },
            onDismiss = { },
        )
    }
}
