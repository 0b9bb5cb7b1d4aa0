/*
 * Shows one page, or two pages side by side, inside a zoomable view, and puts overlay renderers on
 * top of the page image. bindPages stores the pages and a listener, then calls loadPages once the
 * view has a size. loadPages sets a background-coloured placeholder sized to the final layout and
 * asks assetsRepository for each page bitmap through a UiCancellableTask. When the bitmaps arrive,
 * the code swaps in the real drawable, tells the listener, and rebuilds the tile and highlight
 * renderers. destroy sets the destroyed flag, which makes every late callback return early; reset
 * clears that flag so the view can be bound again.
 */
package com.evdarix.onereader.feature.zoom

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.assets.AssetsRepository
import app.assets.UiCancellableTask
import app.device.Destroyable
import app.device.OfflineChecker
import app.pdf.PdfTiledRenderer
import app.pdf.TileLayer
import fr.dratetro.R
import app.util.math.MathFunctions.Companion.floatToInt
import app.viewer.HighlightOverlay
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.feature.zoom.renderer.BoxZoomRenderer
import co.belrovel.onereader.feature.zoom.view.ZoomView
import com.evdarix.onereader.repository.BaseListener
import drawables.BitmapPairDrawable
import drawables.SolidColorDrawable
import model.BoxModel

class PdfZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ZoomView(context, attrs, defStyle), Destroyable {

    companion object {
        private val TAG = PdfZoomView::class.java.simpleName
    }

    var assetsRepository: AssetsRepository? = null
    var longPressEnabled: Boolean = false
    var firstPage: Page? = null
        private set
    var secondPage: Page? = null
        private set
    private var firstRequest: UiCancellableTask? = null
    private var secondRequest: UiCancellableTask? = null
    private var firstBitmap: Bitmap? = null
    private var secondBitmap: Bitmap? = null
    /**
     * Null when no bitmap has arrived or when it has since been recycled, so a recycled bitmap is
     * never drawn.
     */
    private val usableFirstBitmap get() = firstBitmap?.takeUnless { it.isRecycled }
    private val usableSecondBitmap get() = secondBitmap?.takeUnless { it.isRecycled }
    private var destroyed = false
    private var listener: BaseListener<Unit>? = null
    private var animator: Animator? = null

    /** Layout size at the last page load */
    private var lastWidth = -1
    private var lastHeight = -1

    private val maxRetries = 3
    /**
     * One counter shared by both page requests, so failures of the left and right page draw from
     * the same retry budget.
     */
    private var retriesLeft = maxRetries

    /**
     * Passed to every new PdfTiledRenderer, so the visibility survives when setupRenderers
     * replaces the tile renderer.
     */
    var currentZoomView: Boolean = true

    private var onBoxClicked: ((Any?) -> Unit)? = null

    /**
     * A tap on a box reports the box instead of a tap on the page. (Its JVM name keeps it apart
     * from the setter of ZoomView's onEnrichmentClicked, which reports the box layer's hits.)
     */
    @JvmName("setOnBoxClicked")
    fun setOnEnrichmentClicked(listener: (Any?) -> Unit) {
        onBoxClicked = listener
    }

    /**
     * Returns false when no box listener is set, when there is no box renderer, or when no box
     * lies under (x, y); only a real hit reports the box and consumes the tap.
     */
    override fun onRendererTap(x: Float, y: Float): Boolean {
        val listener = onBoxClicked ?: return false
        val box = renderers.filterIsInstance<BoxZoomRenderer>().firstOrNull()?.findBoxAt(this, x, y)
            ?: return false
        listener(box)
        return true
    }

    /**
     * Called by whichever page request finishes second. The pair drawable is set only when both
     * bitmaps are still usable, but success is signalled and renderers are rebuilt either way.
     */
    private fun showBitmaps() {
        val cachedLeft = usableFirstBitmap
        val cachedRight = usableSecondBitmap
        if (cachedLeft != null && cachedRight != null) {
            setImageDrawable(BitmapPairDrawable(cachedLeft, cachedRight))
        }
        // Signal loading done
        listener?.onSuccessListener(Unit)
        setupRenderers()
        postInvalidate()
    }

    /**
     * Old tile and highlight renderers are removed first, so repeated calls, such as on success
     * and on a first failure, do not stack duplicates.
     */
    private fun setupRenderers() {
        // Replace the tile and highlight renderers
        renderers.filterIsInstance<PdfTiledRenderer>().forEach { removeRenderer(it) }
        renderers.filterIsInstance<HighlightOverlay>().forEach { removeRenderer(it) }

        // The tile renderer gets one zoom level more when offline than when online.
        val maxLevel = if (OfflineChecker.isOffline(context)) 5 else 4
        addRenderer(
            PdfTiledRenderer(
                firstPage = 1,
                maxZoomLevel = maxLevel,
                isRenderersVisible = currentZoomView,
                assetsRepository = assetsRepository,
                onError = { listener?.onFailure(it) },
            ),
        )

        val highlightColor = ContextCompat.getColor(context, R.color.highlight)
        addRenderer(HighlightOverlay(color = highlightColor))
    }

    /**
     * Clears the cached bitmaps and records the layout size before any request starts, so results
     * from an earlier load cannot pair with the new pages.
     */
    private fun loadPages() {
        destroyed = false
        firstBitmap = null
        secondBitmap = null
        lastWidth = width
        lastHeight = height

        minimumScale = 1f
        scaleType = ImageView.ScaleType.FIT_CENTER

        val maxZoom = if (OfflineChecker.isOffline(context)) {
            TileLayer.nextPowerOfTwo(4)
        } else {
            TileLayer.nextPowerOfTwo(3)
        }
        maximumScale = maxZoom.toFloat()
        // Medium scale is half of one less than the maximum; for example, a maximum of 8 gives a
        // medium scale of 3.5.
        mediumScale = (maxZoom - 1f) * 0.5f

        val leftPage = firstPage
        val rightPage = secondPage
        // With no page at all, the method returns before setting a placeholder or starting a
        // request.
        if (leftPage == null && rightPage == null) return

        val bgColor = ContextCompat.getColor(context, R.color.page_background)

        // Both pages are brought to the taller height while keeping their aspect ratios. For
        // example, left 600x800 and right 500x1000 give a ratio of 1.25, so the left becomes
        // 750x1000 and the placeholder is 1250x1000. The total height comes from leftHeight, which
        // after this step is always the larger of the two.
        if (leftPage != null && rightPage != null) {
            var leftWidth = leftPage.width.toFloat()
            var leftHeight = leftPage.height.toFloat()
            var rightWidth = rightPage.width.toFloat()
            val rightHeight = rightPage.height.toFloat()
            if (leftHeight < rightHeight) {
                val ratio = rightHeight / leftHeight
                leftHeight *= ratio; leftWidth *= ratio
            } else if (leftHeight > rightHeight) {
                rightWidth *= leftHeight / rightHeight
            }
            val totalWidth = floatToInt(leftWidth + rightWidth)
            val totalHeight = floatToInt(leftHeight)
            setImageDrawable(SolidColorDrawable(bgColor, totalWidth, totalHeight))
        } else if (leftPage == null) {
            val w = floatToInt(rightPage!!.width.toFloat())
            val h = floatToInt(rightPage.height.toFloat())
            setImageDrawable(SolidColorDrawable(bgColor, w, h))
        } else if (leftPage.number != 1) {
            val w = floatToInt(leftPage.width.toFloat())
            val h = floatToInt(leftPage.height.toFloat())
            setImageDrawable(SolidColorDrawable(bgColor, w, h))
        }

        if (leftPage != null) {
            firstRequest = UiCancellableTask(object : BaseListener<Any?> {
                override fun onSuccessListener(result: Any?) {
                    val bitmap = result as Bitmap
                    if (destroyed) return
                    // With a right page present, the bitmap is held until the other one loads; the
                    // page's width and height are overwritten with the bitmap's real pixel size.
                    if (secondPage != null) {
                        // Two-page spread: cache first bitmap until second loads
                        firstBitmap = bitmap
                        firstPage?.width = bitmap.width.toFloat()
                        firstPage?.height = bitmap.height.toFloat()
                        if (usableSecondBitmap != null) showBitmaps()
                    } else {
                        // Single page: show immediately
                        setImageDrawable(BitmapDrawable(resources, bitmap))
                        listener?.onSuccessListener(Unit)
                        setupRenderers()
                        postInvalidate()
                    }
                }

                override fun onFailure(readerError: ReaderError) {
                    if (destroyed) return
                    // Renderers are set up only while no retry has been used by either request, so
                    // tiles can still appear after the first failure.
                    if (retriesLeft == maxRetries) {
                        setupRenderers()
                        postInvalidate()
                    }
                    // Post-decrement: retries run while the counter reads 3, 2 and 1, so the
                    // fourth failure reaches the listener and leaves the counter at -1.
                    if (retriesLeft-- > 0) {
                        PdfTiledRenderer.clearCaches(context)
                        // The retry runs one second later on the main thread and reuses the same
                        // task; if destroy has nulled firstRequest in the meantime, nothing
                        // reloads.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!destroyed) {
                                try {
                                    firstRequest?.let { task ->
                                        assetsRepository!!.loadLdPage(context, firstPage!!.number, null, task)
                                    }
                                } catch (e: Exception) {
                                    // An exception thrown while restarting the load counts as
                                    // another failure and goes through the same retry budget.
                                    onFailure(readerError)
                                }
                            }
                        }, 1000)
                    } else {
                        listener?.onFailure(readerError)
                    }
                }
            })
            assetsRepository!!.loadLdPage(context, leftPage.number, null, firstRequest!!)
        }

        if (rightPage != null) {
            // Mirrors the left-page listener: it caches the bitmap, copies its size into
            // secondPage, and shows the pair once the left bitmap is usable.
            secondRequest = UiCancellableTask(object : BaseListener<Any?> {
                override fun onSuccessListener(result: Any?) {
                    val bitmap = result as Bitmap
                    if (destroyed) return
                    secondBitmap = bitmap
                    secondPage?.width = bitmap.width.toFloat()
                    secondPage?.height = bitmap.height.toFloat()
                    if (usableFirstBitmap != null) showBitmaps()
                }

                override fun onFailure(readerError: ReaderError) {
                    if (destroyed) return
                    // Draws from the retry counter shared with the left request, retrying after a
                    // one-second delay until the budget runs out.
                    if (retriesLeft-- > 0) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!destroyed) {
                                try {
                                    secondRequest?.let { task ->
                                        assetsRepository?.loadLdPage(context, secondPage!!.number, null, task)
                                    }
                                } catch (e: Exception) {
                                    onFailure(readerError)
                                }
                            }
                        }, 1000)
                    } else {
                        listener?.onFailure(readerError)
                    }
                }
            })
            assetsRepository?.loadLdPage(context, rightPage.number, null, secondRequest!!)
        }
    }

    /**
     * Hands the first box renderer and a per-frame callback that invalidates the view to the given
     * animation; without a box renderer, nothing happens.
     */
    private fun animateBoxRenderer(animation: (BoxZoomRenderer, (ValueAnimator) -> Unit) -> Unit) {
        renderers.filterIsInstance<BoxZoomRenderer>().firstOrNull()?.let {
            animation(it) { postInvalidate() }
        }
    }

// ==================== Public API ====================

    fun hasSecondPage(): Boolean { return secondPage != null }

    /**
     * destroy sets destroyed to true and removes all renderers; clearing the flag and the retry
     * counter afterwards lets a later bindPages load again.
     */
    fun reset() {
        destroy()
        destroyed = false
        lastWidth = -1
        lastHeight = -1
        retriesLeft = maxRetries
        requestLayout()
    }

    /**
     * Any running animation is cancelled first, so only one animator is ever tracked.
     */
    fun startZoomAnimation() = animateBoxRenderer { r, u ->
        animator?.cancel()
        animator = r.animateFadeIn(u)
    }

    /**
     * Starts a pulse only when no tracked animation is running, so it never interrupts a fade.
     */
    fun animateIfIdle() = animateBoxRenderer { r, u ->
        if (animator?.isRunning == true) return@animateBoxRenderer
        animator = r.animatePulse(u)
    }

    /**
     * Returns at once if already destroyed. The renderer list is copied before the loop because
     * removeRenderer changes the list being walked.
     */
    override fun destroy() {
        if (destroyed) return
        destroyed = true
        animator?.cancel()
        animator = null
        firstRequest?.detach()
        firstRequest = null
        secondRequest?.detach()
        secondRequest = null
        val snapshot = ArrayList(renderers)
        snapshot.forEach { renderer ->
            if (renderer is Destroyable) renderer.destroy()
            removeRenderer(renderer)
        }
    }

    /**
     * Loads right away when the view has a size, or when it is laid out with zero size and no
     * layout is pending. Otherwise it waits for the next layout change.
     */
    fun bindPages(
        assetsRepository: AssetsRepository?,
        longPressEnabled: Boolean,
        leftPage: Page?,
        rightPage: Page?,
        listener: BaseListener<Unit>
    ) {
        this.longPressEnabled = longPressEnabled
        this.assetsRepository = assetsRepository
        this.firstPage = leftPage
        this.secondPage = rightPage
        this.listener = listener
        if (width <= 0 || height <= 0) {
            if (isLaidOut && !isLayoutRequested) {
                loadPages()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself, so it triggers only one load.
                        v?.removeOnLayoutChangeListener(this)
                        loadPages()
                    }
                })
            }
        } else {
            loadPages()
        }
    }

    /**
     * Reads secondPage at call time, so boxes set before bindPages are built with the previous
     * second page.
     */
    fun setBoxes(boxes: List<BoxModel>) {
        renderers.filterIsInstance<BoxZoomRenderer>().forEach { removeRenderer(it) }
        addRenderer(
            BoxZoomRenderer(
                boxModels = boxes,
                secondPage = secondPage,
                areBoxesVisible = assetsRepository?.isDebugBoxes() ?: false,
                zoomPadding = context.resources.getDimension(R.dimen.highlight_stroke_width),
            ),
        )
        postInvalidate()
    }

    /**
     * Stores the flag for renderers created later and pushes it to the existing tile renderers,
     * iterating over a copy of the list.
     */
    fun setRenderersVisible(isVisible: Boolean) {
        currentZoomView = isVisible
        renderers.toList().forEach { renderer ->
            if (renderer is PdfTiledRenderer) {
                renderer.isRenderersVisible = isVisible
            }
        }
    }

    /**
     * Cancels any running animation before fading the box renderer out.
     */
    fun startJumpAnimation() = animateBoxRenderer { r, u ->
        animator?.cancel()
        animator = r.animateFadeOut(u)
    }
}
