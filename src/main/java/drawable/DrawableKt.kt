/*
 * Renders a Drawable into a Bitmap of the requested size. A BitmapDrawable's own bitmap is
 * returned or scaled when the config fits; otherwise the drawable is drawn onto a new bitmap. The
 * nullable variant returns null for a BitmapDrawable without a bitmap and delegates otherwise.
 */
package drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null,
): Bitmap {
    if (this is BitmapDrawable) {
        // require throws IllegalArgumentException when the drawable has no bitmap.
        require(bitmap != null) { "bitmap is null" }
        val bitmap =
            if ((config != null) && (bitmap.config != config)) {
                null
            } else if (width != bitmap.width || height != bitmap.height) {
                Bitmap.createScaledBitmap(bitmap, width, height, true)
            } else {
                // With a matching size and config, the same bitmap instance is returned, not a
                // copy.
                bitmap
            }
        if (bitmap != null) {
            return bitmap
        }
    }

    // The current bounds are saved because drawing temporarily resets them to the target size;
    // they are restored afterwards, so the caller's layout is unaffected.
    val bounds = bounds
    val left = bounds.left
    val top = bounds.top
    val right = bounds.right
    val bottom = bounds.bottom

    // Defaults to ARGB_8888. Drawables with no intrinsic size report -1, and createBitmap throws
    // for sizes that are not positive.
    return Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
        .also {
            setBounds(0, 0, width, height)
            draw(Canvas(it))
            this@toBitmap.setBounds(left, top, right, bottom)
        }
}

fun Drawable.toBitmapOrNull(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null,
): Bitmap? {
    if ((this is BitmapDrawable) && (bitmap == null)) {
        return null
    }
    return toBitmap(width, height, config)
}
