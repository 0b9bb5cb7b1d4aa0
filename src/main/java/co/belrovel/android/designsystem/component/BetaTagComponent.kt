/*
 * Draws a small tag showing the given text in upper case. The caller's modifier goes on the outer
 * box, which paints the theme's beta tag background in its small shape and centers the text. The
 * text gets only horizontal padding, so the tag is as tall as the text line unless the modifier
 * sets a size.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.theme.AppTheme

@Composable
fun BetaTagComponent(modifier: Modifier = Modifier, text: String) {
    Box(
        modifier = modifier.background(
            AppTheme.extendedColors.betaTagBackground,
            AppTheme.shapes.small
        ),
        contentAlignment = Alignment.Center
    ) {
        // Kotlin's uppercase() does not depend on the device locale, so "beta" shows as "BETA" on
        // every device.
        TextComponent(
            text = text.uppercase(),
            modifier = Modifier.padding(
                horizontal = AppTheme.spacings.small
            ),
            color = AppTheme.extendedColors.betaTagText,
            style = AppTheme.extendedTypography.betaTag
        )
    }
}

@Composable
@Preview
private fun BetaTagComponentPreview() {
    // AppTheme wraps the preview so the tag has the theme colors, shapes, spacings and typography
    // it reads.
    AppTheme {
        BetaTagComponent(
            modifier = Modifier.padding(6.dp),
            text = "beta"
        )
    }
}
