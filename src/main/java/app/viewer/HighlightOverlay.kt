/*
 * Fills bands of one color around the content of a ZoomView, as a ZoomRenderer with priority 5. On
 * the first draw it builds up to four band rects from the view size and the attacher's offsets. On
 * every draw it maps each band through the attacher's draw matrix and paints it with a single
 * ColorDrawable; when boundsOnly is set it only sets the drawable's bounds.
 */
package app.viewer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import co.belrovel.onereader.feature.zoom.view.ZoomView
import kotlin.math.ceil
import kotlin.math.floor

class HighlightOverlay(private val color: Int) : ZoomView.ZoomRenderer {

    private var fillDrawable: ColorDrawable? = null
    private var zOrder = 5

    private var leftRect: RectF? = null
    private var topRect: RectF? = null
    private var rightRect: RectF? = null
    private var bottomRect: RectF? = null

    override fun draw(view: ZoomView, canvas: Canvas, boundsOnly: Boolean) {
        // fillDrawable doubles as the built flag, so the rects are computed only on the first
        // draw.
        if (fillDrawable == null) {
            updateRects(view)
        }

        val matrix = view.attacher!!.drawMatrix()
        // Index 0 is the x scale, and it is applied to both axes; with scale 2 and MTRANS_X 10, a
        // left edge of 3.4 maps to floor(16.8) = 16.
        val values = FloatArray(9).apply { matrix.getValues(this) }
        val scale = values[0]
        val xStartPx = values[Matrix.MTRANS_X]
        val yStartPx = values[Matrix.MTRANS_Y]

        // All four bands reuse one drawable and re-bound it before each draw, so after the call
        // its bounds are those of the last non-null band.
        leftRect?.let {
            fillDrawable?.setBounds(
                floor(xStartPx + it.left * scale).toInt(),
                floor(yStartPx + it.top * scale).toInt(),
                ceil(xStartPx + it.right * scale).toInt(),
                ceil(yStartPx + it.bottom * scale).toInt(),
            )

            if (!boundsOnly) {
                fillDrawable?.draw(canvas)
            }
        }

        topRect?.let {
            fillDrawable?.setBounds(
                floor(xStartPx + it.left * scale).toInt(),
                floor(yStartPx + it.top * scale).toInt(),
                ceil(xStartPx + it.right * scale).toInt(),
                ceil(yStartPx + it.bottom * scale).toInt(),
            )

            if (!boundsOnly) {
                fillDrawable?.draw(canvas)
            }
        }

        rightRect?.let {
            fillDrawable?.setBounds(
                floor(xStartPx + it.left * scale).toInt(),
                floor(yStartPx + it.top * scale).toInt(),
                ceil(xStartPx + it.right * scale).toInt(),
                ceil(yStartPx + it.bottom * scale).toInt(),
            )

            if (!boundsOnly) {
                fillDrawable?.draw(canvas)
            }
        }

        bottomRect?.let {
            fillDrawable?.setBounds(
                floor(xStartPx + it.left * scale).toInt(),
                floor(yStartPx + it.top * scale).toInt(),
                ceil(xStartPx + it.right * scale).toInt(),
                ceil(yStartPx + it.bottom * scale).toInt(),
            )

            if (!boundsOnly) {
                fillDrawable?.draw(canvas)
            }
        }
    }

    // Computes the areas around the content that are filled with the color
    private fun updateRects(view: ZoomView) {
        fillDrawable = ColorDrawable(color)

        val w = view.width.toFloat()
        val h = view.height.toFloat()
        val attacher = view.attacher!!
        val t = attacher.offsetTop()
        val l = attacher.offsetLeft()
        val r = attacher.offsetRight()
        val b = attacher.offsetBottom()

        // The left and top bands need an offset of at least 1; with l = 12 and h = 800 the left
        // band is (0, 0, 12, 800).
        leftRect = if (l >= 1.0f) RectF(0F, 0F, l, h) else null

        topRect = if (t >= 1.0f) RectF(0F, 0F, w, t) else null
        // The right and bottom bands use the summed offsets, which must be at most -1; with w =
        // 100, l = 10 and r = -20 the right band runs from x 90 to 110.
        rightRect = if (l + r <= -1.0f) RectF(l + w + r, 0F, l + w, h) else null
        bottomRect = if (t + b <= -1.0f) RectF(0F, t + h + b, w, t + h) else null
    }

    override val priority: Int
        get() = zOrder
}
