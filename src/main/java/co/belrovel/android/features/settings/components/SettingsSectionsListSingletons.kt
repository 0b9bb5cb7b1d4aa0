/*
 * Keeps one composable lambda that draws SettingsSectionsList over two constant sections, padded
 * by the theme's screen padding.
 */
package co.belrovel.android.features.settings.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.belrovel.android.designsystem.theme.AppTheme
import login.state.SettingsEntry
import login.state.SettingsSectionUIModel
import fr.dratetro.R

internal object SettingsSectionsListSingletons {
    /**
     * Sections appear in list order: section_title_first with Profile and Subscription, then
     * section_title_second with five entries; the click handler ignores its argument and returns
     * Unit.
     */
    val `sectionsListContent`: @Composable () -> Unit = {
        SettingsSectionsList(sections = listOf(SettingsSectionUIModel(title = R.string.section_title_first, entries = listOf(SettingsEntry.Profile, SettingsEntry.Subscription)), SettingsSectionUIModel(title = R.string.section_title_second, entries = listOf(SettingsEntry.Catalog, SettingsEntry.Notifications, SettingsEntry.Newsletters, SettingsEntry.Storage, SettingsEntry.Appearance))), modifier = Modifier.padding(AppTheme.spacings
            .screenPadding), onEntryClick = {
                _ ->
            Unit
        })
    }
}
