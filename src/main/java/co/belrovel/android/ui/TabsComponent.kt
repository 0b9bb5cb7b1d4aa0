/*
 * Draws a single tab as a Material 3 filter chip whose colors swap when it is selected. The caller
 * owns the selection and reacts to onClick.
 */
package co.belrovel.android.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

/** One tab of a scrolling tab strip: its title in a chip, filled when selected. */
@Composable
fun TabsComponent(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Selecting inverts the color pair: unselected is textPrimary on background, and selected is
    // background on textPrimary. The border is passed unconditionally, so it is drawn in both
    // states.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { TextComponent(text = title, style = AppTheme.extendedTypography.label) },
        modifier = modifier,
        colors = FilterChipDefaults.filterChipColors(
            containerColor = AppTheme.extendedColors.background,
            labelColor = AppTheme.extendedColors.textPrimary,
            selectedContainerColor = AppTheme.extendedColors.textPrimary,
            selectedLabelColor = AppTheme.extendedColors.background,
        ),
        border = BorderStroke(AppTheme.dimens.borderWidth, AppTheme.extendedColors.border),
    )
}
