package co.belrovel.android.features.settings.components

import androidx.compose.runtime.Composable
import login.state.SettingsEntry
import login.state.SettingsSectionUIModel
import fr.dratetro.R

/**
 * One fixed section titled R.string.section_title_first with three entries in the listed order.
 */
internal object SettingsSectionSingletons {
    val `sectionContent`: @Composable () -> Unit = {
        SettingsSection(section = SettingsSectionUIModel(title = R.string.section_title_first, entries = listOf(SettingsEntry.AppRating, SettingsEntry.Profile, SettingsEntry.Catalog)))
    }
}
