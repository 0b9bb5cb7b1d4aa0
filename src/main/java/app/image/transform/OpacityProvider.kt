/*
 * Declares a contract that reports a Coil PixelOpacity value for a given Canvas.
 */
package app.image.transform

import android.graphics.Canvas
import coil.transform.PixelOpacity

interface OpacityProvider {
    fun getOpacity(canvas: Canvas): PixelOpacity
}
