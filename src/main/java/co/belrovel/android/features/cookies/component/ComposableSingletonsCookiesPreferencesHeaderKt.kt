package co.belrovel.android.features.cookies.component

import androidx.compose.runtime.Composable

/**
 * Composable content showing CookiesPreferencesHeader with its default arguments.
 */

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsCookiesPreferencesHeaderKt {
    @JvmField
    var lambda1: @Composable () -> Unit = {
        CookiesPreferencesHeader()
    }
}
