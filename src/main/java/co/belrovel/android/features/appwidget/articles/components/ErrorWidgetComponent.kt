/*
 * Renders an error state for the articles app widget: a themed gradient background, a centred
 * message, and a full-width retry button. The gradient comes from an offscreen bitmap that
 * createGradientBitmap builds on each composition. The caller's onRetry is wired to both the
 * button and a tap anywhere on the widget surface.
 */
package co.belrovel.android.features.appwidget.articles.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.glance.Button
import androidx.glance.ButtonDefaults
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.preview.ExperimentalGlancePreviewApi
import androidx.glance.preview.Preview
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.unit.ColorProvider
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.AppWidgetGlanceTheme

@Composable
fun ErrorWidgetComponent(
    modifier: GlanceModifier = GlanceModifier,
    errorMessageText: String,
    retryButtonText: String,
    onRetry: () -> Unit,
) {
    // A fixed 300x300 bitmap is drawn from the theme's surface and surfaceVariant colours, then
    // passed to the background as an image, so the gradient follows the current theme colours.
    val errorGradientBitmap =
        createGradientBitmap(
            width = 300,
            height = 300,
            startColor = AppTheme.colors.surface.toArgb(),
            endColor = AppTheme.colors.surfaceVariant.toArgb(),
        )
    // The whole column is clickable and calls onRetry, so a tap outside the button also triggers a
    // retry; the separate padding calls give the sides, bottom and top their own theme spacings.
    Column(
        modifier =
            modifier.fillMaxSize()
                .background(ImageProvider(errorGradientBitmap))
                .clickable { onRetry() }
                .padding(horizontal = AppTheme.spacings.padding)
                .padding(bottom = AppTheme.spacings.padding)
                .padding(top = AppTheme.spacings.top),
        verticalAlignment = Alignment.Vertical.CenterVertically,
        horizontalAlignment = Alignment.Horizontal.CenterHorizontally,
    ) {
        // The horizontal text padding is added on top of the column's padding, so long messages
        // wrap further in than the button edges.
        Text(
            modifier = GlanceModifier.padding(horizontal = AppTheme.spacings.textSpacing),
            text = errorMessageText,
            style =
                AppTheme.extendedGlanceTypography
                    .baseRegular
                    .copy(
                        color = ColorProvider(AppTheme.colors.onSurface),
                        textAlign = TextAlign.Center,
                    ),
        )
        Spacer(modifier = GlanceModifier.height(AppTheme.spacings.buttonSpacing))
        // The button reuses the same onRetry callback as the column click, so both paths run
        // identical retry logic.
        Button(
            text = retryButtonText,
            onClick = onRetry,
            modifier = GlanceModifier.fillMaxWidth(),
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = ColorProvider(AppTheme.colors.primary),
                    contentColor = ColorProvider(AppTheme.colors.onPrimary),
                ),
        )
    }
}

@OptIn(ExperimentalGlancePreviewApi::class)
@Preview(widthDp = 450, heightDp = 250)
@Composable
private fun ErrorWidgetComponentPreview() {
    AppWidgetGlanceTheme {
        // The preview uses sample strings and a no-op retry, so tapping it does nothing.
        ErrorWidgetComponent(
            errorMessageText = "We are having issues loading your articles.",
            retryButtonText = "Retry",
            onRetry = {},
        )
    }
}

// Draws a vertical gradient from startColor (at width * smoothness) up to endColor (at the top).
private fun createGradientBitmap(
    width: Int,
    height: Int,
    startColor: Int,
    endColor: Int,
    smoothness: Float = 0.6f,
): Bitmap {
    // ARGB_8888 keeps a full alpha channel, so semi-transparent theme colours survive in the
    // gradient.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint()

    // Both x coordinates are 0, so the colour varies only along y, from y = width * smoothness
    // down to y = 0; with the 300 width used above, that is 300 * 0.6 = 180, so the blend spans
    // rows 0 to 180 and CLAMP paints rows 180 to 300 as solid startColor.
    val gradient = LinearGradient(
        0f,
        width * smoothness,
        0f,
        0f,
        startColor,
        endColor,
        Shader.TileMode.CLAMP,
    )

    paint.shader = gradient

    // The rectangle covers the whole bitmap, so every pixel takes the shader's colour.
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

    return bitmap
}
