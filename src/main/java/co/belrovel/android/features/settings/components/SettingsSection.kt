/*
 * Draws one settings group as a title above an outlined list of tappable rows, one row for each
 * entry of a SettingsSectionUIModel. SettingsSection resolves the section's title string, then
 * passes each entry to a private row composable. A tap on a row sends that same entry back through
 * onEntryClick. Spacing, sizes, colors, shapes and text styles are read from AppTheme, so the
 * preview wraps the section in AppTheme.
 */
package co.belrovel.android.features.settings.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import login.state.SettingsEntry
import login.state.SettingsSectionUIModel

@Composable
fun SettingsSection(
    section: SettingsSectionUIModel,
    modifier: Modifier = Modifier,
    onEntryClick: (SettingsEntry) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingsSectionTitle(
            title = stringResource(section.title),
            modifier =
            Modifier.padding(
                bottom = AppTheme.spacings.medium,
            ),
        )

        // The border comes before the padding in the chain, so the outline spans the full width
        // and the vertical padding insets the rows inside it. With no entries, only the outline
        // and that padding are drawn.
        Column(
            modifier =
            Modifier

                .fillMaxWidth()
                .border(
                    width = AppTheme.dimens.borderThin,
                    color = AppTheme.colors.outline,
                    shape = AppTheme.shapes.medium,
                )
                .padding(vertical = AppTheme.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
            horizontalAlignment = Alignment.Start,

        ) {
            // The row passes an argument to its callback, but this lambda ignores it and forwards
            // the captured entry, which is the same object the row was given.
            section.entries.forEach { entry ->
                SettingsSectionEntry(
                    uiModel = entry,
                    onClick = { onEntryClick(entry) },
                )
            }
        }
    }
}

@Composable
private fun SettingsSectionTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so the bottom gap set by SettingsSection
    // lies outside the horizontal inset added here.
    TextComponent(
        text = title,
        modifier =
        modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacings.medium,
            ),
        color = AppTheme.colors.primary,
        style = AppTheme.typography.title,
    )
}

@Composable
private fun SettingsSectionEntry(
    uiModel: SettingsEntry,
    modifier: Modifier = Modifier,
    onClick: (SettingsEntry) -> Unit,
) {
    // clickable sits before padding, so the tap area covers the whole fixed-height row, including
    // the horizontal padding.
    Row(
        modifier =
        modifier
            .height(AppTheme.dimens.entryHeight)
            .clickable { onClick(uiModel) }
            .padding(horizontal = AppTheme.spacings.horizontal),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width left after the fixed-size icon, which keeps the
        // icon at the row's end edge.
        TextComponent(
            text = stringResource(uiModel.title),
            modifier = Modifier
                .weight(1f)
                .padding(end = AppTheme.spacings.medium),
            color = colorResource(uiModel.titleColor),
            style = AppTheme.typography.body,
        )
        Icon(
            painter = painterResource(uiModel.navIcon),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.dimens.icon),
            tint = AppTheme.colors.onSurface,
        )
    }
}

@Preview
@Composable
private fun SettingsSectionPreview() {
    AppTheme {
        // With an empty entry list, the preview shows the title above an empty outlined box.
        SettingsSection(
            section = SettingsSectionUIModel(
                title = android.R.string.untitled,
                entries = emptyList(),
            ),
        )
    }
}
