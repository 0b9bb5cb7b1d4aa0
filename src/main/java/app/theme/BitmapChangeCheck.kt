package app.theme

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object BitmapChangeCheck {
    // True when the drawable holds a bitmap that differs from the pooled bitmap of the same width.
    @JvmStatic
    fun Drawable?.isBitmapChanged(context: Context): Boolean = this?.let { d ->
        (d as? BitmapDrawable)?.let { bd ->
            val bp = app.bitmappool.BitmapPool.getInstance(context, bd.bitmap.width)
            // The pooled bitmap is put back before the result is returned. Null or non-bitmap
            // drawables yield false.
            val cp = bp.get()
            val diff = !cp.sameAs(bd.bitmap)
            bp.put(cp)
            diff
        }
    } ?: false
}
