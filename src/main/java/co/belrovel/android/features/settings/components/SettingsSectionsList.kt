/*
 * Lays out settings sections in a full-width column. Each section model goes to SettingsSection
 * along with the one shared onEntryClick callback. A light/dark preview renders the first sample
 * from the preview parameter provider.
 */
package co.belrovel.android.features.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import co.belrovel.android.designsystem.theme.AppTheme
import login.state.SettingsEntry
import login.state.SettingsSectionUIModel

/**
 * Renders the settings layout as a vertical list of [SettingsSection] composables,
 * one per section in [sections] order.
 */
@Composable
fun SettingsSectionsList(
    sections: List<SettingsSectionUIModel>,
    modifier: Modifier = Modifier,
    onEntryClick: (SettingsEntry) -> Unit = {},
) {
    // Caller modifiers come first and fillMaxWidth is added after them. Section spacing comes from
    // AppTheme.spacings.medium.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty list gives an empty column. Every section gets the same callback, so any entry
        // click reaches this composable's caller.
        sections.forEach { section ->
            SettingsSection(section = section, onEntryClick = onEntryClick)
        }
    }
}

// --- Previews ---

@PreviewLightDark
@Composable
private fun SettingsSectionsListPreview() {
    AppTheme {
        // The first() call below fails if the provider yields no values.
        val sectionsListContent = SettingsSectionsListPreviewParameterProvider().values

        // onEntryClick keeps its no-op default, so clicks in the preview do nothing.
        SettingsSectionsList(
            sections = sectionsListContent.first().parameter,
            modifier = Modifier.padding(AppTheme.spacings.medium),
        )
    }
}
