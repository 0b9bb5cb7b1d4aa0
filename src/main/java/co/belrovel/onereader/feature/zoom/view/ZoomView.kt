package co.belrovel.onereader.feature.zoom.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import box.BoxHit
import box.BoxHitArticle
import co.belrovel.onereader.feature.base.view.ArticlesLoadingCircle
import co.belrovel.onereader.feature.zoom.view.layer.BoxLayer
import co.belrovel.onereader.feature.zoom.view.layer.Layer
import co.belrovel.onereader.feature.zoom.view.touchview.ImageActionState
import co.belrovel.onereader.feature.zoom.view.touchview.TouchImageView
import co.belrovel.onereader.utils.BackgroundRunner
import com.evdarix.onereader.feature.zoom.view.ImageAttacher
import kotlin.math.min
import listeners.ZoomListener

open class ZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) :
    TouchImageView(context, attrs, defStyle), ZoomListener {

    var onViewClickListener: (() -> Unit)? = null
    var onEnrichmentClicked: ((BoxHit) -> Unit)? = null
    private var imageAspectRatio: Float = 0f
    private var layers: MutableList<Layer> = mutableListOf()
    private var fitScale: Float = 1f

    private val articlesLoadingCircle by lazy {
        ArticlesLoadingCircle()
    }

    private val boxBlinkAnimation by lazy {
        BoxBlinkAnimation()
    }

    var shouldEnableLongPress: Boolean = false

    /** Taps, one-finger drags and zoom changes, for the holders that listen to the image itself. */
    var onViewTapListener: ImageAttacher.OnViewTapListener? = null
    var onViewDragListener: ImageAttacher.OnViewDragListener? = null
    var onScaleChangeListener: ImageAttacher.OnScaleChangeListener? = null

    private var zoomableMaxZoom = maxZoom
    private var lastReportedZoom = 1f
    private val lastTouch = PointF()

    /** Whether the image can be zoomed; when not, its zoom stays at the fitted size. */
    var isZoomable: Boolean = true
        set(value) {
            if (value == field) return
            if (value) {
                maxZoom = zoomableMaxZoom
            } else {
                zoomableMaxZoom = maxZoom
                maxZoom = minZoom
            }
            field = value
        }

    /** The zoom shown (1 = fitted); setting it zooms about the image's centre at once. */
    var scale: Float
        get() = currentZoom
        set(value) {
            if (value != currentZoom) animateZoomTo(value, 0.5f, 0.5f, 0)
        }

    /**
     * This is 0 while no drawable is set, so every scaled size and offset falls back to the empty
     * case.
     */
    val imageHeight: Int
        get() = if (drawable != null) drawable.bounds.height() else 0
    val imageWidth: Int
        get() = if (drawable != null) drawable.bounds.width() else 0

    /**
     * Intrinsic size times fitScale times zoom. A height of 2000 with fitScale 0.5 at zoom 2 gives
     * 2000.
     */
    fun getScaledImageHeight(scale: Float = 1f): Int {
        return (imageHeight.toFloat() * fitScale * scale).toInt()
    }

    fun getScaledImageWidth(scale: Float = 1f): Int {
        return (imageWidth.toFloat() * fitScale * scale).toInt()
    }

    /**
     * Half the horizontal space left around the scaled image, or 0 when the image is at least as
     * wide as the view. A 1080 view and an 800 image give 140.
     */
    fun getStartX(scale: Float = 1f): Float {
        val paddingRight = this.width - getScaledImageWidth(scale)
        return if (paddingRight > 0) paddingRight / 2f else 0f
    }

    fun getStartY(scale: Float = 1f): Float {
        val paddingBottom = this.height - getScaledImageHeight(scale)
        return if (paddingBottom > 0) paddingBottom / 2f else 0f
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(event: MotionEvent): Boolean {
            return onDoubleTapZoom(event)
        }

        override fun onDoubleTapEvent(event: MotionEvent): Boolean {
            return false
        }

        override fun onLongPress(event: MotionEvent) {
            super.onLongPress(event)
            handleLongPress(event)
        }

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            return handleSingleTap(event)
        }
    }

    init {
        setOnTouchListener { v, event ->
            var defaultHandling = true
            // This applies when two or more fingers are down or the view can scroll both left and
            // right. Down and move then block the parent from intercepting and return false so
            // they are not consumed here, and up hands interception back.
            if (event.pointerCount >= 2 || (v.canScrollHorizontally(1) && canScrollHorizontally(-1))) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                        defaultHandling = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                        defaultHandling = false
                    }
                    MotionEvent.ACTION_UP -> {
                        performClick()
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Lifting or cancelling a touch always clears the long-press loading circle.
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                articlesLoadingCircle.reset()
            }
            reportGesture(event)
            defaultHandling
        }

        setGestureDetectorListener(gestureListener)
    }

    fun addLayer(layer: Layer) {
        post { addLayerOnUi(layer) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Renderers draw in view pixels through attacher's drawMatrix, before the layers' centring
        // shift; ascending priority, so higher ones paint on top.
        if (drawable != null) {
            rendererList.sortedBy { it.priority }.forEach { it.draw(this, canvas, finishing) }
        }

        if (drawable == null || scaleType == ImageView.ScaleType.FIT_XY || imageActionState == ImageActionState.ANIMATE_ZOOM) {
            return
        } else {
            // zoomedRect is in fractions of the image, so a width or height of exactly 1 means
            // that whole axis is on screen. Only then is the canvas shifted by the centring
            // offset; once zoomed past the view edge the offset is 0.
            canvas.translate(if (zoomedRect.width() == 1f) getStartX(currentZoom) else 0f, if (zoomedRect.height() == 1f) getStartY(currentZoom) else 0f)
        }

        // Layers are drawn in ascending priority, so higher priorities paint on top. Sorting makes
        // a copy and leaves layers unchanged.
        layers.sortedWith(LayerDepthAscComparator()).forEach {
            it.draw(
                canvas,
                currentZoom,
                zoomedRect
            )
        }

        articlesLoadingCircle.draw(canvas)
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        imageAspectRatio = bm.width.toFloat() / bm.height
        // For a 1080x1920 view and a 2160x2880 bitmap this is min(0.5, 0.667) = 0.5, so the image
        // fits inside the view.
        fitScale = min(width.toFloat() / bm.width, height.toFloat() / bm.height)
        // Need to refresh as scaled dimensions have changed
        refreshLayersAfterLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val d = drawable ?: return
        if (w <= 0 || h <= 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        fitScale = min(w.toFloat() / d.intrinsicWidth, h.toFloat() / d.intrinsicHeight)
        refreshLayersAfterLayout()
    }

    private fun refreshLayersAfterLayout() {
        // A zero aspect ratio means no bitmap has been set yet, so there is nothing to size layers
        // against.
        if (imageAspectRatio == 0f) return
        // Refresh on the next UI loop
        post { refreshAllLayers() }
    }

    /**
     * The layer is kept even when initLayer returns early with no bitmap yet; refreshAllLayers
     * initialises it after setImageBitmap.
     */
    private fun addLayerOnUi(layer: Layer) {
        initLayer(layer)
        layers.add(layer)
    }

    private fun initLayer(layer: Layer) {
        if (imageAspectRatio == 0f) return

        layer.minZoom = minZoom.toInt()
        // toInt truncates, so a maxZoom of 3.5 becomes 3 and layers get 4 as their limit.
        layer.maxZoom = maxZoom.toInt() + 1

        val fittedHeight = getScaledImageHeight()
        // Base layer is zoom level 1, so height should be current height
        layer.width = getScaledImageWidth()
        layer.height = fittedHeight

        layer.refresh()
    }

    open fun release() {
        setImageDrawable(null)

        fitScale = 1f

        // The list is swapped before disposal so draws and taps on the UI thread see an empty list
        // while the old layers are disposed on a background thread.
        val adapters = layers
        layers = mutableListOf()
        BackgroundRunner.execute { adapters.forEach { it.release() } }
    }

    /**
     * Zoom to a selected region and go back to default zoom
     */
    private fun onDoubleTapZoom(event: MotionEvent?): Boolean {
        var result = false

        if (event != null) {
            if (currentZoom > 1f) {
                // Zoom back to default zoom
                animateZoomTo(1f, .5f, .5f, 300)
            } else {
                val startX = getStartX()
                val startY = getStartY()
                // Find layer containing tapped point and get its bounds
                val (hitRectX: Float, hitRectY: Float) = event.x - startX to event.y - startY
                val tappedPoint = Point(hitRectX.toInt(), hitRectY.toInt())
                // Layers are sorted in descending depth order so visually they are drawn with deepest layer first, tapping
                // one of these coordinates should get the click event from the most recent visual layer
                val tappedLayer = layers.sortedWith(LayerDepthDescComparator())
                    .firstOrNull { layer -> layer.hitTest(tappedPoint) != null } ?: return false
                val tappedRectOnScreen = tappedLayer.hitTest(tappedPoint) ?: return false

                // Scale so the tapped rect fills the view width
                val scale = width.toFloat() / tappedRectOnScreen.width()

                // The tapped rect as fractions of the fitted image, for example a left of 270 on a
                // 1080 image gives 0.25.
                val zoomedRect = RectF(
                    tappedRectOnScreen.left.toFloat() / getScaledImageWidth(),
                    tappedRectOnScreen.top.toFloat() / getScaledImageHeight(),
                    tappedRectOnScreen.right.toFloat() / getScaledImageWidth(),
                    tappedRectOnScreen.bottom.toFloat() / getScaledImageHeight()
                )
                val centerX = zoomedRect.centerX()
                val centerY = zoomedRect.centerY()

                val scaledImageWidth = getScaledImageWidth(scale)
                val scaledImageHeight = getScaledImageHeight(scale)

                // If image width is less than view width, re-centre, otherwise in the centre of the clicked rect horizontally
                val focusX = if (scaledImageWidth <= width) 0.5f else centerX
                // If image height is less than view height, re-centre, otherwise in the centre of the clicked rect vertically
                val focusY = if (scaledImageHeight <= height) 0.5f else centerY

                animateZoomTo(scale, focusX, focusY, 300)
            }
            result = true
        }

        return result
    }

    private fun handleLongPress(event: MotionEvent?) {
        if (!shouldEnableLongPress) {
            handleSingleTap(event)
            return
        }
        if (!isPointInImage(event)) return
        if (event == null) return

        val eventX = event.x - getStartX(currentZoom)
        val eventY = event.y - getStartY(currentZoom)

        val boxLayer = layers.firstOrNull { it is BoxLayer } as BoxLayer?
        val boxHit = boxLayer?.findBox(Point(eventX.toInt(), eventY.toInt()), currentZoom, zoomedRect)

        // An article hit plays the circle forward and invokes onEnrichmentClicked when it
        // completes. Any other hit plays it in reverse with no callback.
        if (boxHit is BoxHitArticle) {
            articlesLoadingCircle.startAt(eventX, eventY)
            articlesLoadingCircle.startAnimationWithCallbacks({
                invalidate()
            }, {
                onEnrichmentClicked?.invoke(boxHit)
            })
            return
        }

        articlesLoadingCircle.startAt(eventX, eventY)
        articlesLoadingCircle.startReverseAnimation {
            invalidate()
        }
    }

    fun startBoxBlinkAnimation() {
        val boxLayer = layers.find { it is BoxLayer } as BoxLayer?
        boxLayer ?: return
        boxLayer.boxModels ?: return
        if (boxLayer.boxModels.isNullOrEmpty()) {
            return
        }
        boxBlinkAnimation.start {
            // For example, a progress value of 0.5 becomes an alpha of 50.
            boxLayer.alpha = (it * 100).toInt()
            invalidate()
        }
    }

    /**
     * Tells the drag and zoom listeners what the event just did: this runs after the view has
     * handled the event, so a changed zoom is the pinch's result.
     */
    private fun reportGesture(event: MotionEvent) {
        if (currentZoom != lastReportedZoom) {
            val factor = currentZoom / lastReportedZoom
            lastReportedZoom = currentZoom
            onScaleChangeListener?.onScaleChanged(factor, event.x, event.y)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastTouch.set(event.x, event.y)
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 1) {
                    onViewDragListener?.onDrag(event.x - lastTouch.x, event.y - lastTouch.y)
                }
                lastTouch.set(event.x, event.y)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val i = if (event.actionIndex == 0) 1 else 0
                lastTouch.set(event.getX(i), event.getY(i))
            }
        }
    }

    private fun handleSingleTap(event: MotionEvent?): Boolean {
        if (event != null && onRendererTap(event.x, event.y)) return true
        event?.let { onViewTapListener?.onViewTap(this, it.x, it.y) }
        if (isPointInImage(event) && event != null) {
            val eventX = event.x - getStartX(currentZoom)
            val eventY = event.y - getStartY(currentZoom)

            var boxWasHit = false
            val boxLayer = layers.firstOrNull { it is BoxLayer } as BoxLayer?
            boxLayer?.findBox(Point(eventX.toInt(), eventY.toInt()), currentZoom, zoomedRect)?.let { boxHit ->
                boxWasHit = true
                // Article hits are not dispatched on a single tap. They are only reported from a
                // long press, once the loading circle's forward animation finishes.
                if (boxHit !is BoxHitArticle) {
                    onEnrichmentClicked?.invoke(boxHit)
                }
            }

            // No box was hit, treat it as a click on the view
            if (!boxWasHit) onViewClickListener?.invoke()
        }

        // This returns true whenever a click listener is set, even for taps outside the image.
        return onViewClickListener != null || onViewTapListener != null
    }

    private fun isPointInImage(event: MotionEvent?): Boolean {
        if (event == null) return false
        val startX = getStartX(currentZoom)
        val startY = getStartY(currentZoom)
        val endX = startX + getScaledImageWidth(currentZoom)
        val endY = startY + getScaledImageHeight(currentZoom)
        // Points on the image edges count as inside.
        return event.x >= startX && event.x <= endX && event.y >= startY && event.y <= endY
    }

    private fun refreshAllLayers() {
        layers.forEach(::initLayer)
    }

    /**
     * Something drawn over the page image in view pixels (tiles of the PDF page, the strips around
     * the page, the boxes), placed with [attacher]'s drawMatrix.
     */
    interface ZoomRenderer {
        /** Renderers draw in ascending priority. */
        val priority: Int

        /** With [skipDrawing] only positions are updated; nothing is painted. */
        fun draw(zoomView: ZoomView, canvas: Canvas, skipDrawing: Boolean)

        /** The view no longer shows this renderer's content. */
        fun deactivate() {}
    }

    private val rendererList = mutableListOf<ZoomRenderer>()
    private var finishing = false

    /** While finishing (the page leaves the screen), renderers only place their content. */
    fun setFinishing(finishing: Boolean) {
        this.finishing = finishing
        postInvalidate()
    }

    /** A single tap at view pixel ([x], [y]) that a renderer's content takes; true when taken. */
    protected open fun onRendererTap(x: Float, y: Float): Boolean = false

    /** The renderers added, in the order they were added. */
    val renderers: List<ZoomRenderer>
        get() = rendererList

    fun addRenderer(renderer: ZoomRenderer) {
        rendererList.add(renderer)
        postInvalidate()
    }

    fun removeRenderer(renderer: ZoomRenderer) {
        if (rendererList.remove(renderer)) {
            renderer.deactivate()
            postInvalidate()
        }
    }

    /** Zoom bounds under PhotoView's names: the minimum and maximum are the zoom's limits. */
    var minimumScale: Float
        get() = minZoom
        set(value) {
            minZoom = value
        }

    var maximumScale: Float
        get() = if (isZoomable) maxZoom else zoomableMaxZoom
        set(value) {
            if (isZoomable) maxZoom = value else zoomableMaxZoom = value
        }

    /** PhotoView's middle zoom step, between the minimum and maximum; kept for its setters. */
    var mediumScale: Float = 2f

    /** The image's rect on screen, zoom and drag applied; null with no image. */
    val displayRect: RectF?
        get() {
            val d = drawable ?: return null
            return RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
                .also { imageMatrix.mapRect(it) }
        }

    /** The part of the image on screen, in fractions of it (0..1); null with no image. */
    val normalizedDisplayRect: RectF?
        get() = if (drawable != null) zoomedRect else null

    /**
     * The zoom's matrix places the image, fitted and centred at zoom 1 as FIT_CENTER would: that
     * scale type keeps the matrix.
     */
    override fun setScaleType(scaleType: ScaleType?) {
        super.setScaleType(if (scaleType == ScaleType.FIT_CENTER) ScaleType.MATRIX else scaleType)
    }

    /** Where the fitted image lies in the view, and how the zoom moves it; null with no image. */
    val attacher: Attacher?
        get() = if (drawable != null && width > 0 && height > 0) Attacher() else null

    /**
     * Renderers work in view pixels at zoom 1, where the image is fitted and centred:
     * offsetLeft/offsetTop are its top-left corner, offsetRight/offsetBottom its fitted size less
     * the view's (so view width + offsetRight is the fitted width).
     */
    inner class Attacher internal constructor() {
        private val fit: Float
            get() = min(width.toFloat() / drawable.intrinsicWidth, height.toFloat() / drawable.intrinsicHeight)

        fun offsetLeft(): Float = (width - drawable.intrinsicWidth * fit) / 2f

        fun offsetTop(): Float = (height - drawable.intrinsicHeight * fit) / 2f

        fun offsetRight(): Float = drawable.intrinsicWidth * fit - width

        fun offsetBottom(): Float = drawable.intrinsicHeight * fit - height

        /** Maps view pixels at zoom 1 to the screen: scaled by the zoom, moved with the image. */
        fun drawMatrix(): Matrix {
            val values = FloatArray(9)
            imageMatrix.getValues(values)
            val zoom = values[Matrix.MSCALE_X] / fit
            return Matrix().apply {
                postScale(zoom, zoom)
                postTranslate(
                    values[Matrix.MTRANS_X] - offsetLeft() * zoom,
                    values[Matrix.MTRANS_Y] - offsetTop() * zoom,
                )
            }
        }
    }

    private class LayerDepthAscComparator : Comparator<Layer> {
        override fun compare(layer1: Layer, layer2: Layer): Int {
            return layer1.priority.compareTo(layer2.priority)
        }
    }

    private class LayerDepthDescComparator : Comparator<Layer> {
        override fun compare(layer1: Layer, layer2: Layer): Int {
            return layer2.priority.compareTo(layer1.priority)
        }
    }

    companion object
}
