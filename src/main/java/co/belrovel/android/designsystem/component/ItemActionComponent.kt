/*
 * Draws a full-width tappable row with an optional 24dp icon followed by a label, both colored
 * from the app theme's extended colors. Tapping anywhere on the row calls onClick, with no ripple.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.theme.AppTheme

@Composable
fun ItemActionComponent(
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    text: String,
    onClick: () -> Unit
) {
    // The clickable comes after fillMaxWidth on the caller's modifier, so the full row width
    // reacts to taps, not just the icon or text; remember keeps one interaction source across
    // recompositions.
    Row(
        modifier = modifier
            .fillMaxWidth()
            // No ripple on click
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When icon is null nothing is drawn here, but the label keeps its 16dp start padding, so
        // text without an icon is still indented.
        icon?.let {
            Icon(
                modifier = Modifier.size(24.dp),
                imageVector = it,
                contentDescription = "",
                tint = AppTheme.extendedColors.durationIcon
            )
        }
        TextComponent(
            modifier = Modifier.padding(start = 16.dp),
            text = text,
            color = AppTheme.extendedColors.highlightedCTAText,
            style = AppTheme.extendedTypography.label
        )
    }
}

@Preview
@Composable
private fun ItemActionComponentPreview() {
    // The preview passes no icon, so it shows only the padded label.
    AppTheme {
        ItemActionComponent(text = "Item action", onClick = {})
    }
}
