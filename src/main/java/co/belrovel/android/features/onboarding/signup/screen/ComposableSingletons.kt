/*
 * Holds one composable lambda that renders the sign-up screen content with a default state, two
 * no-op callbacks and a freshly remembered scroll state.
 */
package co.belrovel.android.features.onboarding.signup.screen

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import co.belrovel.android.features.onboarding.signup.SignUpScreenState

internal object ComposableSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        SignupPageScreenContent(
            SignUpScreenState(),
            {},
            {},
            rememberScrollState(),
        )
    }
}
