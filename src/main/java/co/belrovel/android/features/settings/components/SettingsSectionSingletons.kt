package co.belrovel.android.features.settings.components

import androidx.compose.runtime.Composable
import login.state.SettingsEntry
import login.state.SettingsSectionUiModel
import strings.AppStrings

/**
 * One fixed section titled AppStrings.sectionTitleFirst with three entries in the listed order.
 */
internal object SettingsSectionSingletons {
    val `sectionContent`: @Composable () -> Unit = {
        SettingsSection(section = SettingsSectionUiModel(title = AppStrings.sectionTitleFirst, entries = listOf(SettingsEntry.AppRatingEntry, SettingsEntry.ProfileEntry, SettingsEntry.CatalogEntry)))
    }
}
