package co.belrovel.android.features.settings.components

import androidx.compose.runtime.Composable

/**
 * Fixed header content; e-mail and offer are constant text.
 */
internal object SettingsHeaderComponentSingletons {
    val `headerContent`: @Composable () -> Unit = {
        SettingsHeaderComponent(email = "reader@mail.example", offer = "Internal offer")
    }
}
