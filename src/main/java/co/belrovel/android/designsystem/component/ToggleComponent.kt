/*
 * Draws a themed material Switch, either alone or at the end of a full-width row behind a label;
 * the label also becomes the switch's content description. The switch is controlled when the
 * caller passes onCheckedChange and then shows checked exactly as given. Otherwise it keeps a
 * local state seeded from checked, which itself defaults to toggleState.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * A switch, with its label before it when toggleText is given. Without onCheckedChange the switch keeps
 * its own state, starting from toggleState. isEnabledAlternative draws the checked track in the accent
 * colour instead of the primary one.
 */
@Composable
fun ToggleComponent(
    modifier: Modifier = Modifier,
    toggleText: String? = null,
    toggleState: Boolean = false,
    checked: Boolean = toggleState,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    isEnabledAlternative: Boolean = false,
    enabled: Boolean = true,
) {
    // The state is keyed on checked, so a new checked or toggleState from the caller resets it.
    // Between such changes, only taps write to it.
    var ownChecked by remember(checked) { mutableStateOf(checked) }
    // With a callback, the switch moves only when the caller recomposes with a new checked value.
    val isChecked = if (onCheckedChange != null) checked else ownChecked
    // Only the checked track and thumb colours are set; every other state keeps the SwitchDefaults
    // colours.
    val colors = SwitchDefaults.colors(
        checkedTrackColor = if (isEnabledAlternative) AppTheme.extendedColors.accent else AppTheme.extendedColors.primary,
        checkedThumbColor = AppTheme.extendedColors.onAccent,
    )
    val switch = @Composable {
        // invoke returns Unit whenever a callback exists, so the run branch that writes ownChecked
        // runs only when onCheckedChange is null.
        Switch(
            checked = isChecked,
            onCheckedChange = { value -> onCheckedChange?.invoke(value) ?: run { ownChecked = value } },
            modifier = if (toggleText != null) Modifier.semantics { contentDescription = toggleText } else Modifier,
            enabled = enabled,
            colors = colors,
        )
    }
    if (toggleText == null) {
        Row(modifier = modifier) { switch() }
    } else {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the label whatever width the switch leaves, so a long label wraps
            // instead of squeezing the switch.
            TextComponent(
                text = toggleText,
                modifier = Modifier.weight(1f),
                color = AppTheme.extendedColors.textPrimary,
                style = AppTheme.extendedTypography.body,
            )
            switch()
        }
    }
}
