package co.belrovel.onereader.feature.zoom.view.touchview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.OverScroller
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * An image view that the user zooms (pinch, or the gesture listener's double tap through
 * animateZoomTo) and drags (with fling) within the image's bounds. At zoom 1 the image fits the
 * view, centred; the zoom multiplies that fitted size, between minZoom and maxZoom.
 *
 * What is on screen is told by [zoomedRect], in fractions of the image (0..1 on each axis), and
 * [currentZoom]. A touch listener set with setOnTouchListener sees every event after the view has
 * handled it; taps, double taps and long presses go to the listener set with
 * setGestureDetectorListener.
 */
open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

    /** The zoom shown, 1 being the image fitted to the view. */
    var currentZoom: Float = 1f
        private set

    var minZoom: Float = 1f
    var maxZoom: Float = 3f

    /** What the image is doing now: still, dragged, pinched, flung or animating a zoom. */
    var imageActionState: ImageActionState = ImageActionState.NONE
        private set

    private val imageMatrix0 = Matrix()
    private val values = FloatArray(9)
    private var fitScale = 1f
    private var transX = 0f
    private var transY = 0f

    private var userTouchListener: OnTouchListener? = null
    private var userGestureListener: GestureDetector.SimpleOnGestureListener? = null

    private val scroller = OverScroller(context)
    private var zoomAnimator: ValueAnimator? = null
    private val last = PointF()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            imageActionState = ImageActionState.ZOOM
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            imageActionState = ImageActionState.NONE
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean =
            userGestureListener?.onSingleTapConfirmed(e) ?: performClick()

        override fun onDoubleTap(e: MotionEvent): Boolean {
            userGestureListener?.let { return it.onDoubleTap(e) }
            // Without a listener a double tap toggles between the fitted image and twice its size.
            val target = if (currentZoom > minZoom) minZoom else min(maxZoom, minZoom * 2f)
            animateZoomTo(target, imageFractionX(e.x), imageFractionY(e.y), 300)
            return true
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean = userGestureListener?.onDoubleTapEvent(e) ?: false

        override fun onLongPress(e: MotionEvent) {
            userGestureListener?.onLongPress(e)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            fling(velocityX, velocityY)
            return true
        }
    })

    init {
        isClickable = true
        super.setScaleType(ScaleType.MATRIX)
        super.setOnTouchListener(PrivateOnTouchListener())
    }

    override fun setOnTouchListener(listener: OnTouchListener?) {
        userTouchListener = listener
    }

    /** Taps, double taps and long presses on the image go to [listener]. */
    fun setGestureDetectorListener(listener: GestureDetector.SimpleOnGestureListener) {
        userGestureListener = listener
    }

    /**
     * The part of the image on screen, in fractions of the image: (0, 0, 1, 1) when all of it
     * shows. Empty without an image.
     */
    val zoomedRect: RectF
        get() {
            val d = drawable ?: return RectF()
            val imageWidth = d.intrinsicWidth * fitScale * currentZoom
            val imageHeight = d.intrinsicHeight * fitScale * currentZoom
            if (imageWidth <= 0f || imageHeight <= 0f) return RectF()
            val left = (-transX / imageWidth).coerceIn(0f, 1f)
            val top = (-transY / imageHeight).coerceIn(0f, 1f)
            val right = ((width - transX) / imageWidth).coerceIn(0f, 1f)
            val bottom = ((height - transY) / imageHeight).coerceIn(0f, 1f)
            return RectF(left, top, right, bottom)
        }

    /**
     * Animates the zoom to [scale] (kept within minZoom..maxZoom) over [durationMs], bringing the
     * image point at ([focusX], [focusY]), in fractions of the image, to the centre of the view as
     * far as the image's edges allow.
     */
    fun animateZoomTo(scale: Float, focusX: Float, focusY: Float, durationMs: Int) {
        val d = drawable ?: return
        zoomAnimator?.cancel()
        scroller.forceFinished(true)
        val target = scale.coerceIn(minZoom, maxZoom)
        val startZoom = currentZoom
        val startX = transX
        val startY = transY
        val endWidth = d.intrinsicWidth * fitScale * target
        val endHeight = d.intrinsicHeight * fitScale * target
        val endX = clampTranslation(width / 2f - focusX * endWidth, width.toFloat(), endWidth)
        val endY = clampTranslation(height / 2f - focusY * endHeight, height.toFloat(), endHeight)
        imageActionState = ImageActionState.ANIMATE_ZOOM
        zoomAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMs.toLong()
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val t = it.animatedValue as Float
                currentZoom = startZoom + (target - startZoom) * t
                transX = startX + (endX - startX) * t
                transY = startY + (endY - startY) * t
                if (t >= 1f) imageActionState = ImageActionState.NONE
                applyMatrix()
            }
            start()
        }
    }

    /** Back to the fitted, centred image. */
    fun resetZoom() {
        zoomAnimator?.cancel()
        scroller.forceFinished(true)
        imageActionState = ImageActionState.NONE
        currentZoom = 1f
        fitImage()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The super constructor sets the image before this class's fields exist; the size change fits it later.
        @Suppress("SENSELESS_COMPARISON")
        if (imageMatrix0 != null) fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        val d = drawable ?: return false
        val imageWidth = d.intrinsicWidth * fitScale * currentZoom
        if (imageWidth <= width) return false
        return if (direction < 0) transX < -0.5f else transX + imageWidth > width + 0.5f
    }

    override fun computeScroll() {
        super.computeScroll()
        if (imageActionState == ImageActionState.FLING && scroller.computeScrollOffset()) {
            transX = scroller.currX.toFloat()
            transY = scroller.currY.toFloat()
            applyMatrix()
            postInvalidateOnAnimation()
        } else if (imageActionState == ImageActionState.FLING) {
            imageActionState = ImageActionState.NONE
        }
    }

    private fun imageFractionX(x: Float): Float {
        val imageWidth = (drawable?.intrinsicWidth ?: 0) * fitScale * currentZoom
        return if (imageWidth > 0f) ((x - transX) / imageWidth).coerceIn(0f, 1f) else 0.5f
    }

    private fun imageFractionY(y: Float): Float {
        val imageHeight = (drawable?.intrinsicHeight ?: 0) * fitScale * currentZoom
        return if (imageHeight > 0f) ((y - transY) / imageHeight).coerceIn(0f, 1f) else 0.5f
    }

    /** Fits the image to the view at the current zoom, centred. */
    private fun fitImage() {
        val d = drawable
        if (d == null || width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            fitScale = 1f
            transX = 0f
            transY = 0f
            imageMatrix0.reset()
            imageMatrix = imageMatrix0
            return
        }
        fitScale = min(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        transX = (width - d.intrinsicWidth * fitScale * currentZoom) / 2f
        transY = (height - d.intrinsicHeight * fitScale * currentZoom) / 2f
        applyMatrix()
    }

    /** Scales by [factor] around the view point ([focusX], [focusY]), within minZoom..maxZoom. */
    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val target = (currentZoom * factor).coerceIn(minZoom, maxZoom)
        val applied = target / currentZoom
        currentZoom = target
        transX = focusX - (focusX - transX) * applied
        transY = focusY - (focusY - transY) * applied
        applyMatrix()
    }

    private fun fling(velocityX: Float, velocityY: Float) {
        val d = drawable ?: return
        val imageWidth = d.intrinsicWidth * fitScale * currentZoom
        val imageHeight = d.intrinsicHeight * fitScale * currentZoom
        if (imageWidth <= width && imageHeight <= height) return
        val x = transX.roundToInt()
        val y = transY.roundToInt()
        // On an axis where the image fits, it stays where it is.
        val minX = if (imageWidth > width) (width - imageWidth).roundToInt() else x
        val maxX = if (imageWidth > width) 0 else x
        val minY = if (imageHeight > height) (height - imageHeight).roundToInt() else y
        val maxY = if (imageHeight > height) 0 else y
        imageActionState = ImageActionState.FLING
        scroller.fling(x, y, velocityX.roundToInt(), velocityY.roundToInt(), minX, maxX, minY, maxY)
        postInvalidateOnAnimation()
    }

    /** Keeps the image within the view: centred on an axis where it is smaller, else edge to edge. */
    private fun clampTranslation(translation: Float, viewSize: Float, contentSize: Float): Float =
        if (contentSize <= viewSize) (viewSize - contentSize) / 2f
        else translation.coerceIn(viewSize - contentSize, 0f)

    private fun applyMatrix() {
        val d = drawable ?: return
        transX = clampTranslation(transX, width.toFloat(), d.intrinsicWidth * fitScale * currentZoom)
        transY = clampTranslation(transY, height.toFloat(), d.intrinsicHeight * fitScale * currentZoom)
        imageMatrix0.reset()
        imageMatrix0.postScale(fitScale * currentZoom, fitScale * currentZoom)
        imageMatrix0.postTranslate(transX, transY)
        imageMatrix = imageMatrix0
        invalidate()
    }

    private inner class PrivateOnTouchListener : OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            scaleDetector.onTouchEvent(event)
            gestureDetector.onTouchEvent(event)
            if (event.pointerCount > 1) parent?.requestDisallowInterceptTouchEvent(true)
            val point = PointF(event.x, event.y)
            if (imageActionState == ImageActionState.NONE || imageActionState == ImageActionState.DRAG ||
                imageActionState == ImageActionState.FLING
            ) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        last.set(point)
                        scroller.forceFinished(true)
                        imageActionState = ImageActionState.DRAG
                        // A zoomed image keeps the drag from a scrolling parent (a pager).
                        parent?.requestDisallowInterceptTouchEvent(currentZoom > minZoom)
                    }
                    MotionEvent.ACTION_MOVE -> if (imageActionState == ImageActionState.DRAG) {
                        val dx = point.x - last.x
                        // At the image's edge the parent may take the drag (to the next page).
                        if (dx != 0f) parent?.requestDisallowInterceptTouchEvent(canScrollHorizontally(if (dx < 0) 1 else -1))
                        transX += dx
                        transY += point.y - last.y
                        applyMatrix()
                        last.set(point)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL ->
                        if (imageActionState == ImageActionState.DRAG) imageActionState = ImageActionState.NONE
                }
            }
            userTouchListener?.onTouch(v, event)
            return true
        }
    }
}
