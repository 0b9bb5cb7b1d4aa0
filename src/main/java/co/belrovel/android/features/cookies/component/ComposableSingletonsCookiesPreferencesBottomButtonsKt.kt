package co.belrovel.android.features.cookies.component

import androidx.compose.runtime.Composable

/**
 * Composable content showing CookiesPreferencesBottomButtons with its default arguments.
 */

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsCookiesPreferencesBottomButtonsKt {
    @JvmField
    var lambda1: @Composable () -> Unit = {
        CookiesPreferencesBottomButtons()
    }
}
