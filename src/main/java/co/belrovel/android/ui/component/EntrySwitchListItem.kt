/*
 * Renders a settings row whose switch is fully controlled by the caller: it shows checked and
 * reports taps, but never flips itself.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * One settings row with a switch (the newsletters and notifications opt-ins): the title over its
 * description, the switch at the end. A disabled row shows its value and takes no taps.
 */
@Composable
fun EntrySwitchListItem(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacings.l, vertical = AppTheme.spacings.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts all the width left after the switch, so long titles wrap
        // instead of pushing the switch off the row. The end padding keeps a gap before the
        // switch.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = AppTheme.spacings.m),
        ) {
            TextComponent(
                text = title,
                textStyle = AppTheme.extendedTypography.body,
                color = AppTheme.extendedColors.textPrimary,
            )
            // An empty description draws no second line, leaving the title alone and centered
            // against the switch.
            if (description.isNotEmpty()) {
                TextComponent(
                    text = description,
                    textStyle = AppTheme.extendedTypography.infoRegular,
                    color = AppTheme.extendedColors.textSecondary,
                )
            }
        }
        // onCheckedChange receives the requested new value, and the switch moves only once the
        // caller passes that value back as checked. With isEnabled false, the switch still shows
        // checked.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = isEnabled,
        )
    }
}
