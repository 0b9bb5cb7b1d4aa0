package co.belrovel.onereader.feature.zoom.view.layer

import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF

/** One drawing layer of the zoom view (tiles, boxes...), sized to the page and drawn at the current zoom. */
abstract class Layer {
    /** Layers are drawn in ascending priority, so a higher one paints on top. */
    open val priority: Int = 0
    open var width: Int = 0
    open var height: Int = 0
    open var minZoom: Int = 1
    open var maxZoom: Int = 1

    open fun refresh() {}

    abstract fun draw(canvas: Canvas, scale: Float, visibleZone: RectF)

    /** The rect of this layer's content under the point, or null when it has none there. */
    open fun hitTest(point: Point): Rect? = null

    open fun release() {}
}
