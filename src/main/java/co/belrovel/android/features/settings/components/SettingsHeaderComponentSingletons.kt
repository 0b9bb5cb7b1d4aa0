package co.belrovel.android.features.settings.components

import androidx.compose.runtime.Composable

/**
 * Fixed header content; subtitle and offer name are constant text.
 */
internal object SettingsHeaderComponentSingletons {
    val `headerContent`: @Composable () -> Unit = {
        SettingsHeaderComponent(subtitle = "reader@mail.example", offerName = "Internal offer")
    }
}
