/*
 * Makes a copy of a bitmap at 40 percent of its width and height, with its visible pixels
 * recolored by a vertical gradient from a given color to a darker shade. The image is drawn first,
 * then the gradient is painted over it with SRC_IN, so color lands only where the image left
 * non-transparent pixels.
 */
package co.belrovel.android.common.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.createBitmap

object GradientImageEffect {

    private fun darkenColor(categoryColor: Int): Int {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(categoryColor, hsl)
        // Lightness is on a 0 to 1 scale, so 0.5 becomes 0.34.
        hsl[2] -= 0.16f
        return ColorUtils.HSLToColor(hsl)
    }

    fun createGradientBitmap(originalBitmap: Bitmap, categoryColor: Int): Bitmap? {
        val darkerColor = darkenColor(categoryColor)
        val height = originalBitmap.height * 0.4f
        val width = originalBitmap.width * 0.4f

        // Sizes truncate, e.g. a 1001 by 500 image gives a 400 by 200 bitmap.
        val gradientBitmap = createBitmap(width.toInt(), height.toInt())
        val canvas = Canvas(gradientBitmap)

        // Draw the original image scaled to the new bitmap
        val rectHeight = height
        // A null source rect draws the whole original, scaled into the destination.
        canvas.drawBitmap(
            originalBitmap,
            null,
            RectF(0f, 0f, width, rectHeight),
            null
        )

        // Tint the drawn pixels with a vertical gradient of the category color
        val paint = Paint().apply {
            // Category color at the top fades to the darker shade at the bottom.
            shader = LinearGradient(
                0f, 0f, 0f, height,
                categoryColor, darkerColor,
                Shader.TileMode.CLAMP
            )
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
        canvas.drawRect(0f, 0f, width, rectHeight, paint)
        return gradientBitmap
    }

}
