/*
 * Draws a list of boxes over the zoomed page and maps touch points back to those boxes. Box bounds
 * are page fractions, multiplied by the layer's width and height. hitTest works in page pixels and
 * returns a padded strip around the touched box. draw and findBox share one geometry: each box is
 * clipped to the visible zone, scaled by the zoom scale and shifted so the zone's top-left corner
 * lands at the canvas origin. Drawing happens only when boxes are visible or long press is
 * enabled, while findBox checks neither flag.
 */
package co.belrovel.onereader.feature.zoom.view.layer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import boxes.BoxModel
import box.BoxHit
import kotlin.math.max
import kotlin.math.min

class BoxLayer(
    var boxModels: List<BoxModel> = listOf(),
    val areBoxesVisible: Boolean = false,
    val longPressEnabled: Boolean = false,
    doubleZoomPadding: Int
) : Layer() {

    /**
     * Number of pixels that hitTest adds to each side of the matched box.
     */
    val doubleZoomPadding = doubleZoomPadding
    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * Used as both fill and stroke alpha only while longPressEnabled is true; otherwise draw uses
     * the fixed alphas 20 and 125.
     */
    var alpha: Int = 0
    override val priority = 4

    override fun hitTest(point: Point): Rect? {

        // Sorting by ascending width means that when boxes overlap, the narrowest box containing
        // the point wins.
        boxModels
            .sortedWith(WidthComparator())
            .map {
                val rect = with(it) {
                    Rect(
                        (bounds.left * width).toInt(),
                        (bounds.top * height).toInt(),
                        (bounds.right * width).toInt(),
                        (bounds.bottom * height).toInt()
                    )
                }
                rect
            }
            .firstOrNull { rect ->
                rect.contains(point.x, point.y)
            }?.let {
                // Keeps the box's height but recentres it on the touch. A box spanning y 100 to
                // 140, touched at y 130, gives top 110 and bottom 150, and integer halving drops
                // one pixel for odd heights.
                return with(it) {
                    val offset = height()
                    top = point.y - (offset / 2)
                    bottom = point.y + (offset / 2)
                    left -= doubleZoomPadding
                    right += doubleZoomPadding
                    this
                }
            } ?: run {
            return null
        }
    }

    override fun draw(canvas: Canvas, scale: Float, visibleZone: RectF) {
        (
            if (!longPressEnabled && !areBoxesVisible) {
                null
            } else {
                boxModels.ifEmpty {
                    null
                }
            }
            )
            ?.filter {
                RectF.intersects(it.bounds, visibleZone)
            }
            ?.forEach {
                // Clipping happens in page fractions before scaling. With bounds.left 0.2,
                // visibleZone.left 0.1, width 1000 and scale 2, the edge becomes 400, and the
                // offset below moves it to 200 on the canvas.
                val intersection = RectF(
                    max(it.bounds.left, visibleZone.left) * width * scale,
                    max(it.bounds.top, visibleZone.top) * height * scale,
                    min(it.bounds.right, visibleZone.right) * width * scale,
                    min(it.bounds.bottom, visibleZone.bottom) * height * scale
                )
                intersection.offset(
                    -(visibleZone.left * width * scale),
                    -(visibleZone.top * height * scale)
                )

                // One paint is reused for a translucent fill and then a 5 pixel outline in the box
                // colour.
                paint.style = Paint.Style.FILL
                paint.color = it.color
                paint.alpha = if (longPressEnabled) alpha else 20
                canvas.drawRect(intersection, paint)

                paint.style = Paint.Style.STROKE
                paint.color = it.color
                paint.alpha = if (longPressEnabled) alpha else 125
                paint.strokeWidth = 5F
                canvas.drawRect(intersection, paint)
            }
    }

    /**
     * Returns the hit of the first box in list order, not sorted by width, whose clipped on-screen
     * rectangle contains the point, so the point must be in the same canvas coordinates draw uses.
     * Rounding to an integer Rect can move edges by one pixel.
     */
    fun findBox(point: Point, scale: Float, visibleZone: RectF): BoxHit? {
        return boxModels
            .filter {
                RectF.intersects(it.bounds, visibleZone)
            }
            .map {
                val intersection = RectF(
                    max(it.bounds.left, visibleZone.left) * width * scale,
                    max(it.bounds.top, visibleZone.top) * height * scale,
                    min(it.bounds.right, visibleZone.right) * width * scale,
                    min(it.bounds.bottom, visibleZone.bottom) * height * scale
                )
                intersection.offset(
                    -(visibleZone.left * width * scale),
                    -(visibleZone.top * height * scale)
                )
                Pair(it, Rect().also { rect -> intersection.round(rect) })
            }
            .firstOrNull { (_, rect) ->
                rect.contains(point.x, point.y)
            }?.first?.hit
    }

    /**
     * Orders boxes by ascending width of their fractional bounds.
     */
    private class WidthComparator : Comparator<BoxModel> {

        override fun compare(a: BoxModel, b: BoxModel): Int {
            return a.bounds.width().compareTo(b.bounds.width())
        }
    }
}
