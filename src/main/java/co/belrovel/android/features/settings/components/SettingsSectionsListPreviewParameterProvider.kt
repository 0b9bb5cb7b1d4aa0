/*
 * Feeds the settings list preview a single case of two sections, so the preview draws the list
 * once with real entries and string-resource titles.
 */
package co.belrovel.android.features.settings.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import fr.dratetro.R
import login.state.SettingsEntry
import login.state.SettingsSectionUIModel

/** One preview case of [SettingsSectionsList]: the sections it lists. */
data class SettingsSectionsListPreviewParameter(val parameter: List<SettingsSectionUIModel>)

/** The sections the settings list preview shows: an account section and a preferences section. */
class SettingsSectionsListPreviewParameterProvider :
    PreviewParameterProvider<SettingsSectionsListPreviewParameter> {
    /**
     * A one-item sequence, so the preview renders once: the first section lists Profile and
     * Subscription, the second the five entries from Catalog to Appearance in that order.
     */
    override val values: Sequence<SettingsSectionsListPreviewParameter> = sequenceOf(
        SettingsSectionsListPreviewParameter(
            listOf(
                SettingsSectionUIModel(
                    title = R.string.section_title_first,
                    entries = listOf(SettingsEntry.Profile, SettingsEntry.Subscription),
                ),
                SettingsSectionUIModel(
                    title = R.string.section_title_second,
                    entries = listOf(
                        SettingsEntry.Catalog,
                        SettingsEntry.Notifications,
                        SettingsEntry.Newsletters,
                        SettingsEntry.Storage,
                        SettingsEntry.Appearance,
                    ),
                ),
            ),
        ),
    )
}
