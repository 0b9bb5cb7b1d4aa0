/*
 * Draws a circular badge with a themed border and background, showing a remote logo when a URL is
 * given and the title as text otherwise. The diameter is a 104.dp base scaled by sizeRatio, and
 * both branches keep an 8.dp inset from the edge.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.theme.AppTheme
import coil.compose.AsyncImage

@Composable
fun MediaLogoCircleComponent(
    modifier: Modifier = Modifier,
    sizeRatio: Float = 1.0f,
    logoUrl: String? = null,
    title: String,
) {
    // Clipping first makes the border and background follow the circle; sizeRatio 0.5 gives a
    // 52.dp badge.
    Box(
        modifier = modifier
            .size(104.dp * sizeRatio)
            .clip(CircleShape)
            .border(width = 1.dp, color = AppTheme.extendedColors.border, shape = CircleShape)
            .background(AppTheme.extendedColors.background),
    ) {
        // A whitespace-only URL counts as missing, so the title is drawn centered in up to two
        // lines.
        if (logoUrl.isNullOrBlank()) {
            AutoResizedText(
                text = title,
                style = AppTheme.extendedTypography.title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(8.dp),
                color = AppTheme.extendedColors.text,
                maxLines = 2,
            )
        } else {
            // ContentScale.Fit shrinks or grows the whole logo to fit the padded area while
            // keeping its aspect ratio.
            AsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp),
                model = logoUrl,
                contentDescription = "",
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // No logoUrl is passed, so the preview shows the text branch.
    MediaLogoCircleComponent(title = "IT for Business")
}
