package drawables

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A two-page spread: the left and right page bitmaps side by side, the shorter one scaled up to the
 * taller one's height. Example: 600x800 and 500x1000 give a 750x1000 left half and a 1250x1000
 * spread.
 */
class BitmapPairDrawable(
    private val left: Bitmap,
    private val right: Bitmap,
) : Drawable() {

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val height = maxOf(left.height, right.height)
    private val leftWidth = scaledWidth(left)
    private val rightWidth = scaledWidth(right)
    private val dst = RectF()

    private fun scaledWidth(bitmap: Bitmap): Float =
        if (bitmap.height > 0) bitmap.width * height.toFloat() / bitmap.height else 0f

    override fun draw(canvas: Canvas) {
        val b: Rect = bounds
        val totalWidth = leftWidth + rightWidth
        if (totalWidth <= 0f || left.isRecycled || right.isRecycled) return
        // The spread is stretched to the bounds, each page keeping its share of the width.
        val split = b.left + b.width() * leftWidth / totalWidth
        dst.set(b.left.toFloat(), b.top.toFloat(), split, b.bottom.toFloat())
        canvas.drawBitmap(left, null, dst, paint)
        dst.set(split, b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat())
        canvas.drawBitmap(right, null, dst, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = Math.round(leftWidth + rightWidth)

    override fun getIntrinsicHeight(): Int = height
}
