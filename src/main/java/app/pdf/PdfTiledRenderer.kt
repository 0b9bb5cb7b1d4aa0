package app.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.assets.AssetsRepository
import app.bitmappool.BitmapPool
import app.device.TileScheduler
import app.pdf.render.EncryptedPdfRenderer
import app.util.math.toIntOrMax
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.feature.zoom.PdfZoomView
import co.belrovel.onereader.feature.zoom.view.ZoomView
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.runOnBGThread
import com.evdarix.onereader.utils.runOnUiThread
import kotlin.math.min

open class PdfTiledRenderer(
    firstPage: Int,
    maxZoomLevel: Int,
    isRenderersVisible: Boolean,
    assetsRepository: AssetsRepository?,
    private val onError: (ReaderError) -> Unit,
) :
    TileLayer(firstPage, maxZoomLevel, isRenderersVisible) {

    /** Whether the tiles show; hiding releases them (TileLayer's active flag). */
    var isRenderersVisible: Boolean = isRenderersVisible
        set(value) {
            field = value
            setActive(value)
        }

    /**
     * Set only by attachToView and null before it; most methods return early when it is null or
     * dereference it with !!.
     */
    private var pdfView: PdfZoomView? = null
    /**
     * Kotlin's lazy evaluates this once and keeps the result, so if the renderer is first read
     * before attachToView, or with a null repository, it stays null for this object's lifetime.
     */
    private val renderer by lazy {
        if (pdfView != null && assetsRepository != null) {
            EncryptedPdfRenderer(pdfView!!.context, assetsRepository)
        } else {
            null
        }
    }
    /**
     * Never changed in this class; it is only exposed as priority.
     */
    private var tileLimit = 3

    override fun attachToView(zoomView: ZoomView) {
        // Rejecting other view types before storing pdfView means every later PdfZoomView method
        // call can rely on the cast.
        if (zoomView !is PdfZoomView) {
            throw IllegalStateException(
                "PdfTiledZoomRenderer should only be used with PdfZoomView."
            )
        }
        pdfView = zoomView
        super.attachToView(zoomView)
    }

    override val priority: Int
        get() = tileLimit

    override fun loadTile(tile: TileLayer.Tile) {
        // The cast throws ClassCastException for tiles not made by createTile.
        loadTileDrawable(tile as PdfTiledRenderer.Tile)
    }

    override fun releaseTile(tile: TileLayer.Tile) {
        unloadTileDrawable(tile as PdfTiledRenderer.Tile)
    }

    /**
     * Offset of the seam between two pages shown side by side. Example: first page 600x800, second
     * 500x1000, view 1250x500: ratio 1.25 makes the first 750x1000, total width 1250, scaleX 1,
     * scaleY 0.5, min 0.5, so the offset is 375.
     */
    override val startOffset: Float get() {
        return if (pdfView?.hasSecondPage() == true) {
            var firstPageWidth = pdfView!!.firstPage!!.width.toFloat()
            var firstPageHeight = pdfView!!.firstPage!!.height.toFloat()
            var secondPageWidth = pdfView!!.secondPage!!.width.toFloat()
            val secondPageHeight = pdfView!!.secondPage!!.height.toFloat()
            // bring both pages to the same height
            if (firstPageHeight < secondPageHeight) {
                val ratio = secondPageHeight / firstPageHeight
                firstPageWidth *= ratio
                firstPageHeight *= ratio
            } else if (firstPageHeight > secondPageHeight) {
                // Only the width changes, because the height used afterwards is firstPageHeight,
                // which already equals the common height.
                secondPageWidth *= firstPageHeight / secondPageHeight
            }
            val totalWidth = firstPageWidth + secondPageWidth
            val scaleX = viewWidth / totalWidth
            val scaleY = viewHeight / firstPageHeight
            // The smaller scale fits both pages inside the view, and the result is the first
            // page's scaled width.
            firstPageWidth * min(scaleX, scaleY)
        } else super.startOffset
    }

    /**
     * Chooses the page under a tile by its horizontal centre, using the same fit-to-view
     * arithmetic as startOffset. With left 0 and offsetX 600, a rect spanning 550..700 has centre
     * 625 and maps to the second page. It returns null before attachment.
     */
    protected fun findPage(rect: RectF): Page? {
        if (pdfView == null) {
            return null
        }
        var page = pdfView!!.firstPage
        if (pdfView!!.hasSecondPage()) {
            var firstPageWidth = pdfView!!.firstPage!!.width.toFloat()
            var firstPageHeight = pdfView!!.firstPage!!.height.toFloat()
            var secondPageWidth = pdfView!!.secondPage!!.width.toFloat()
            val secondPageHeight = pdfView!!.secondPage!!.height.toFloat()
            if (firstPageHeight < secondPageHeight) {
                val ratio = secondPageHeight / firstPageHeight
                firstPageWidth *= ratio
                firstPageHeight *= ratio
            } else if (firstPageHeight > secondPageHeight) {
                secondPageWidth *= firstPageHeight / secondPageHeight
            }

            val totalWidth = firstPageWidth + secondPageWidth

            val scaleX = viewWidth / totalWidth
            val scaleY = viewHeight / firstPageHeight
            val scale = min(scaleX, scaleY)
            val offsetX = firstPageWidth * scale
            if ((rect.left + rect.right) * 0.5f > left + offsetX) {
                page = pdfView!!.secondPage
            }
        }
        return page
    }

    protected fun drawTile(
        tile: PdfTiledRenderer.Tile,
        isCancelled: () -> Boolean,
        onFinish: () -> Unit
    ) {
        if (pdfView == null) {
            return
        }
        val page1 = findPage(tile.bounds)
        // Every render coordinate below is multiplied by this factor, derived from the tile's
        // level.
        val zoom = TileLayer.nextPowerOfTwo(tile.level)
        var left: Int
        var top: Int
        var right: Int
        var bottom: Int
        if (pdfView!!.hasSecondPage()) {
            var firstPageWidth = pdfView!!.firstPage!!.width.toFloat()
            var firstPageHeight = pdfView!!.firstPage!!.height.toFloat()
            var secondPageWidth = pdfView!!.secondPage!!.width.toFloat()
            val secondPageHeight = pdfView!!.secondPage!!.height.toFloat()
            if (firstPageHeight < secondPageHeight) {
                val ratio = secondPageHeight / firstPageHeight
                firstPageWidth *= ratio
                firstPageHeight *= ratio
            } else if (firstPageHeight > secondPageHeight) {
                secondPageWidth *= firstPageHeight / secondPageHeight
            }
            val totalWidth = firstPageWidth + secondPageWidth
            val scaleX = viewWidth / totalWidth
            val scaleY = viewHeight / firstPageHeight
            val scale = min(scaleX, scaleY)
            val offsetX = firstPageWidth * scale
            val offsetX1 = secondPageWidth * scale
            // On the first page, the right edge drops the second page's scaled width. On the
            // second page, left is shifted by offsetX so coordinates start at that page's own left
            // edge.
            if (page1 == pdfView!!.firstPage) {
                right = ((viewWidth - offsetX1 + this.right) * zoom).toIntOrMax()
                bottom = ((viewHeight + this.bottom) * zoom)
                left = ((tile.bounds.left - this.left) * zoom).toIntOrMax()
                top = ((tile.bounds.top - this.top) * zoom).toIntOrMax()
            } else {
                right = ((viewWidth - offsetX + this.right) * zoom).toIntOrMax()
                bottom = ((viewHeight + this.bottom) * zoom)
                left = ((tile.bounds.left - this.left - offsetX) * zoom).toIntOrMax()
                top = ((tile.bounds.top - this.top) * zoom).toIntOrMax()
            }
        } else {
            // A single page keeps the whole view width.
            right = ((viewWidth + this.right) * zoom)
            bottom = ((viewHeight + this.bottom) * zoom)
            left = ((tile.bounds.left - this.left) * zoom).toIntOrMax()
            top = ((tile.bounds.top - this.top) * zoom).toIntOrMax()
        }
        // The bitmap is taken from the shared pool before rendering, and the renderer draws into
        // it.
        val bitmap = try {
            getBitmapCache(pdfView!!.context).get()
        } catch (ex: Throwable) {
            // no bitmap available: free cached bitmaps and retry later
            runOnBGThread {
                getPool().cancel2(tile)
                getBitmapCache(pdfView!!.context).clearPool()
                System.gc()
                pdfView!!.postDelayed({ drawTile(tile, isCancelled, onFinish) }, 1000L)
            }
            return
        }
        // The bitmap goes back to the pool so it is not lost, and the tile is unmarked so a later
        // load can try again.
        if (page1 == null || renderer == null) {
            bitmap?.let { getBitmapCache(pdfView!!.context).put(it) }
            tile.isPending = false
            onFinish()
            return
        }
        page1?.let {
            renderer?.renderPage(page1,
                right,
                bottom,
                left,
                top,
                bitmap,
                isCancelled,
                object : BaseListener<Bitmap> {
                    // The rendered bitmap becomes the tile's drawable. The redraw is posted to the
                    // UI thread before the scheduler is told the job ended.
                    override fun onSuccessListener(result: Bitmap) {
                        tile.setDrawable(BitmapDrawable(pdfView!!.resources, result))
                        tile.isPending = false
                        runOnUiThread(::onTileLoaded)
                        onFinish()
                    }

                    // No drawable is set, and since isPending is false the next loadTile renders
                    // again. The error reaches onError on the UI thread.
                    override fun onFailure(readerError: ReaderError) {
                        tile.isPending = false
                        onFinish()
                        runOnUiThread {
                            onError.invoke(
                                ReaderError.IssueError.PagePDFRenderError(
                                    "Cell PDF rendering failed", readerError
                                )
                            )
                        }
                    }

                })
        }
    }

    /**
     * The tile's page number becomes its index. adjacentPage is the other page of the spread: +1
     * for a tile on the first page and -1 on the second. With pages 4 and 5, a right-half tile
     * gets index 5 and adjacentPage 4. A single page gives null, and a missing page gives 0.
     */
    override fun createTile(level: Int, rect: RectF): PdfTiledRenderer.Tile {
        val page1 = findPage(
            RectF(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom,
            )
        )
        val adjacentPage: Int? =
            if (pdfView?.hasSecondPage() == true) {
                if (page1 == pdfView?.firstPage) {
                    (page1?.number ?: 0) + 1
                } else {
                    (page1?.number ?: 0) - 1
                }
            } else {
                null
            }
        val res = PdfTiledRenderer.Tile(
            level,
            rect.left,
            rect.top,
            rect.right,
            rect.bottom,
            index = page1?.number ?: 0,
            adjacentPage = adjacentPage,
        )
        return res
    }

    /** A tile got its bitmap: the view draws again to show it. */
    private fun onTileLoaded() {
        invalidate()
    }

    protected open fun loadTileDrawable(tile: PdfTiledRenderer.Tile) {
        // isPending stops a second submission while a render for this tile is queued or running.
        if (tile.isPending) {
            return
        }
        tile.isPending = true

        renderTile(tile)
    }

    protected open fun unloadTileDrawable(tile: PdfTiledRenderer.Tile) {
        // Any exception from cancelling is swallowed so the bitmap below is still returned.
        try {
            getPool().cancel2(tile)
        } catch (ex: Throwable) {
            // a failed cancellation is ignored
        }
        if (tile.drawable != null) {
            // The cast relies on drawTile setting only BitmapDrawable. Clearing the drawable
            // before returning the bitmap to the pool keeps the tile from drawing a reused bitmap.
            val bitmap = (tile.drawable as BitmapDrawable).bitmap
            tile.setDrawable(null)
            getBitmapCache(pdfView!!.context).put(bitmap!!)
        }
        // Resetting the flag lets loadTileDrawable submit this tile again.
        tile.isPending = false
    }

    private fun renderTile(tile: PdfTiledRenderer.Tile) {
        // The job runs on the shared scheduler, which supplies its cancel check and completion
        // callback.
        getPool().submit(tile) { isCancelled, onFinished ->
            val isTileCancelled = {
                !tile.isPending && isCancelled()
            }
            // Every finish empties the whole bitmap pool, for all tiles, before notifying the
            // scheduler.
            val clearAndFinish: () -> Unit = {
                pdfView?.context?.let {
                    getBitmapCache(it).clearPool()
                }
                onFinished()
            }
            if (isTileCancelled()) {
                clearAndFinish()
                return@submit
            }
            drawTile(
                tile,
                isTileCancelled,
                clearAndFinish
            )
        }
    }

    /**
     * Holds one tile's rectangle, level, drawable, pending flag and page number.
     */
    class Tile constructor(
        override val level: Int,
        override val left: Float,
        override val top: Float,
        override val right: Float,
        override val bottom: Float,
        private var visible: Boolean = false,
        override var isPending: Boolean = false,
        private var tileDrawable: Drawable? = null,
        val index: Int,
        val adjacentPage: Int? = null
    ) : TileLayer.Tile() {

        override fun setVisible(visible: Boolean) {
            this.visible = visible
        }

        override val drawable: Drawable?
            get() = tileDrawable

        fun setDrawable(drawable: Drawable?) {
            this.tileDrawable = drawable
        }

        /**
         * index is compared first so tiles with the same rectangle on different pages stay
         * distinct; super.equals then compares the rest.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PdfTiledRenderer.Tile) {
                return false
            }
            if (index != other.index) {
                return false
            }
            return super.equals(other)
        }

        override fun hashCode(): Int {
            // Adding index keeps hashCode consistent with equals, since tiles equal there share
            // index.
            return index + super.hashCode()
        }

        override fun toString(): String {
            return "p:$index/${super.toString()}"
        }
    }

    companion object {
        private val TAG = PdfTiledRenderer::class.java.simpleName
        /**
         * One scheduler, created on first use, is shared by every renderer instance.
         */
        private val scheduler by lazy { TileScheduler() }

        /**
         * Access is synchronized on the companion object.
         */
        @Synchronized
        private fun getPool(): TileScheduler {
            return scheduler
        }


        /**
         * Cancels every queued tile and empties the pool, affecting all instances.
         */
        fun clearCaches(context: Context) {
            getPool().cancelAll()
            getBitmapCache(context).clearPool()
        }


        /**
         * @return Bitmap cache
         */
        fun getBitmapCache(context: Context): BitmapPool {
            // Pooled bitmaps are keyed to TileLayer.tileSize; every take and return in this class
            // goes through this call.
            return BitmapPool.getInstance(context, TileLayer.tileSize)
        }

    }

}
