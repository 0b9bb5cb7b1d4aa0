/*
 * Holds two fixed composable lambdas that draw debug-account UI from hard-coded sample data: one
 * draws a single DebugAccountItem, and the other draws a DebugAccountList.
 */
package co.belrovel.android.features.authentication.email.signin.component

import app.auth.signin.DebugAccount
import androidx.compose.runtime.Composable

/**
 * Singleton composable lambdas for DebugAccountList.kt.
 */
@Suppress("ktlint")
object `ComposableSingletons$DebugAccountListKt` {
    /**
     * The click callback is empty, so tapping the item does nothing.
     */
    val `lambda-1`: @Composable () -> Unit = {
        DebugAccountItem(debugAccount = DebugAccount("test@test.com", "password"), onClick = { })
    }

    /**
     * All four accounts have the same email and password, so the list shows four identical rows
     * and the click callback does nothing.
     */
    val `lambda-2`: @Composable () -> Unit = {
        DebugAccountList(
            accounts = listOf(
                DebugAccount("test@test.com", "password"),
                DebugAccount("test@test.com", "password"),
                DebugAccount("test@test.com", "password"),
                DebugAccount("test@test.com", "password"),
            ),
            onAccountClick = { },
        )
    }
}
