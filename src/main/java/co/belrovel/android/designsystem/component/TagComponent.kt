/*
 * Shows a caption-styled text on a rounded badge whose tint, text colour and shape come from the
 * app theme.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.theme.AppTheme

/** A small label on a tinted, rounded background. */
@Composable
fun TagComponent(
    modifier: Modifier = Modifier,
    title: String = "",
    text: String = title,
) {
    // text falls back to title, so callers may set either. Background comes before padding, so the
    // tint also covers the 8 by 4 dp inset around the text.
    TextComponent(
        text = text,
        modifier = modifier
            .background(AppTheme.extendedColors.keywordTagContainer, AppTheme.shapes.badge)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = AppTheme.extendedColors.keywordTagContent,
        style = AppTheme.extendedTypography.caption,
    )
}
