/*
 * Holds one composable lambda that renders SettingsFooterComponent with a constant version name,
 * version code and app id.
 */
package co.belrovel.android.features.settings.components

import androidx.compose.runtime.Composable

internal object SettingsFooterComponentSingletons {
    val `footerContent`: @Composable () -> Unit = {
        SettingsFooterComponent(versionName = "12.0.0", versionCode = 123456, appId = 56789)
    }
}
