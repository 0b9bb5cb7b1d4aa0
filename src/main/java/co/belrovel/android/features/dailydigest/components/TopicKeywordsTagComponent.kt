/*
 * Draws a short text label as a tag with clipped corners, capped at 272dp wide. The background and
 * text colours default to theme values and can be overridden per call. Modifier order matters:
 * clip comes before background so the fill follows the shape, and padding comes after it so the
 * padded area is also coloured.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * The colour defaults are read from AppTheme in the composable context at each call that omits
 * them.
 */
@Composable
fun TopicKeywordsTagComponent(
    text: String,
    backgroundColour: Color = AppTheme.extendedColors.surfaceHighlight,
    textColour: Color = AppTheme.extendedColors.textSecondary,
    modifier: Modifier = Modifier,
) {
    // widthIn sets only a maximum, so the tag is as wide as its content, up to 272dp.
    Box(
        modifier = modifier
            .widthIn(max = 272.dp)
            .clip(AppTheme.shapes.small)
            .background(color = backgroundColour)
            .padding(AppTheme.spacings.small),
        contentAlignment = Alignment.Center,
    ) {
        TextComponent(
            text = text,
            color = textColour,
            style = AppTheme.typography.labelSmall,
        )
    }
}

@Composable
@Preview
private fun TopicKeywordsTagPreview() {
    AppTheme {
        // Only text is passed, so the preview shows the default highlight and secondary-text
        // colours.
        TopicKeywordsTagComponent(text = "Keyword")
    }
}
