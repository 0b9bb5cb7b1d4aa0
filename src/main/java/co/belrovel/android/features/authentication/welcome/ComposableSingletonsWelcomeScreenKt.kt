/*
 * Holds one composable lambda that draws WelcomeScreen with a navigation callback that does
 * nothing.
 */
package co.belrovel.android.features.authentication.welcome

import androidx.compose.runtime.Composable

internal object ComposableSingletonsWelcomeScreenKt {
    val lambda1: @Composable () -> Unit = {
        WelcomeScreen(onNavigate = {})
    }
}
