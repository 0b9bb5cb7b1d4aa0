/*
 * Draws a one-dp horizontal line in the theme's divider colour, placed and sized by the caller's
 * modifier.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.theme.AppTheme

/** A full-width hairline between blocks. */
@Composable
fun SeparatorLineComponent(modifier: Modifier = Modifier) {
    // fillMaxWidth follows the caller's modifier, so padding passed in still narrows the line.
    HorizontalDivider(modifier = modifier.fillMaxWidth(), thickness = 1.dp, color = AppTheme.extendedColors.divider)
}
