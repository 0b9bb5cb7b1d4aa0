/*
 * Renders a clickable text label with an optional leading icon, drawn as a Material 3 button whose
 * container is transparent when enabled and when disabled, so only the icon and text show. The
 * text color, icon tint and text style default to values read from ThemeColors, and the caller can
 * override each one. A preview renders it inside Theme with an Add icon.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.theme.Theme
import co.belrovel.android.designsystem.theme.ThemeColors

@Composable
fun IconLabelButtonComponent(
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    text: String,
    colorText: Color = ThemeColors.current.textColor,
    colorIcon: Color = ThemeColors.current.iconColor,
    style: TextStyle = ThemeColors.currentTypography.labelStyle,
    onClick: () -> Unit,
    ) {
    Button(
        onClick = onClick,
        modifier = modifier.background(color = Color.Transparent),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = MaterialTheme.colorScheme.onPrimary,
        ),
        contentPadding = PaddingValues(8.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // When icon is null, neither the Icon nor the Spacer is emitted, so the text stands
            // alone with no leading gap.
            icon?.let {
                Icon(
                    imageVector = it,
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = colorIcon,
                )
                // The 4.dp gap exists only together with the icon.
                Spacer(Modifier.width(4.dp))
            }
            TextComponent(
                text = text,
                color = colorText,
                style = style,
            )
        }
    }
}

@Preview
@Composable
private fun IconLabelButtonComponentPreview() {
    Theme {
        IconLabelButtonComponent(
            modifier = Modifier,
            icon = Icons.Default.Add,
            text = "Preview",
            onClick = {},
        )
    }
}
