/*
 * Draws every page bitmap side by side onto one background-filled bitmap and places the boxes over
 * it as fractions of that bitmap's size. The combined bitmap is as tall as the tallest page and as
 * wide as the sum of all page widths. Setting pageModels draws the pages first and then the boxes,
 * if any are set. Setting boxModels redraws only the boxes, and only once an image is shown. The
 * tile and box layers are built on first use, which also adds them to the ZoomView, so
 * assetsRepository must be assigned before either is touched.
 */
package co.belrovel.onereader.feature.reader.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import androidx.core.content.ContextCompat
import box.BoxModel
import co.belrovel.onereader.feature.zoom.view.ZoomView
import co.belrovel.onereader.feature.zoom.view.layer.BoxLayer
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.utils.BackgroundRunner
import page.PageModel
import page.PdfPageModel
import fr.dratetro.R
import tile.TileAdapter

/**
 * PagesView Class, it displays the pages of a product and the boxes drawn over them.
 *
 */
class PagesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZoomView(context, attrs, defStyle) {

    companion object {
        private val TAG: String = PagesView::class.java.simpleName
    }

    /**
     * Repository
     */
    lateinit var assetsRepository: AssetsRepository

    /**
     * Tile layer for the pdf pages
     */
    private val tileAdapter: TileAdapter by lazy {
        // Because this is lazy, backgroundColor, which is declared further down, is already set
        // when the block runs.
        val adapter = TileAdapter(this, assetsRepository)
        adapter.setBackgroundColor(backgroundColor)
        addLayer(adapter)
        adapter
    }

    private val boxAdapter: BoxLayer by lazy {
        // Box and highlight assets come from the repository, so assetsRepository must already be
        // assigned when the box layer is first used.
        val boxLayer = BoxLayer(
            boxAsset = assetsRepository.getBoxAsset(),
            highlightAsset = assetsRepository.getBoxHighlightAsset(),
            offset = context.resources.getDimensionPixelOffset(R.dimen.box_offset)
        )
        addLayer(boxLayer)
        boxLayer
    }

    private val backgroundColor = ContextCompat.getColor(context, R.color.pages_background)

    /**
     * Pdf Page models
     */
    var pageModels: List<PageModel>? = null
        set(pages) {
            field = pages
            // A null list only stores null, and the image already shown stays on screen.
            pages?.let { pages ->
                val pageHeight = pages.maxPageHeight()
                val height = pageHeight
                val width = pages.totalPagesWidth(height)
                displayPages(width, height, pages)
                boxModels?.let { boxes ->
                    displayBoxes(width, height, pages, boxes)
                }
            }
        }

    var boxModels: List<BoxModel>? = null
        set(boxes) {
            field = boxes
            if (boxes != null) {
                // Uses the size of the image already shown, so boxes set before any page bitmap is
                // shown are kept but not drawn until pageModels is set.
                pageModels?.takeIf { drawable != null }?.let {
                    displayBoxes(imageWidth, imageHeight, it, boxes)
                }
            } else {
                // A null list still builds the box layer if it was never used, and then empties
                // it.
                boxAdapter.setBoxModels(emptyList())
            }
        }

    private fun displayBoxes(
        width: Int,
        height: Int,
        pageModels: List<PageModel>,
        boxModels: List<BoxModel>
    ) {
        if (height != 0 && width != 0) {
            Log.v(TAG, "displayBoxes: nbBox: ${boxModels.size}, width: $width, height: $height")
            // Boxes whose pageNumber matches no page are dropped. For a page 600 wide at offsetX
            // 600 in a 1200-wide image, a box left of 0.5 maps to (600 + 0.5 * 600) / 1200 = 0.75.
            // Vertical values are scaled by page height over total height only, because every page
            // is drawn at y 0.
            boxAdapter.setBoxModels(boxModels.mapNotNull { box ->
                pageModels.find { box.pageNumber == it.number }?.let {
                    box.copy(
                        rect = RectF(
                            (it.offsetX + box.rect.left * it.width) / width,
                            (box.rect.top * it.height) / height,
                            (it.offsetX + box.rect.right * it.width) / width,
                            (box.rect.bottom * it.height) / height
                        )
                    )
                }
            })
        } else {
            Log.v(TAG, "displayBoxes: width: $width - height: $height should be > 0")
        }
    }

    private fun displayPages(width: Int, height: Int, pageModels: List<PageModel>) {
        // Bitmap.createBitmap throws for a zero width or height, so this check skips drawing in
        // that case.
        if (height != 0 && width != 0) {
            Log.v(TAG, "displayPages: nbPage: ${pageModels.size}, width: $width, height: $height")
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(backgroundColor)
            // Pages with no bitmap leave their slot filled with the background colour.
            pageModels.filter { it.bitmap != null }.forEach {
                canvas.drawBitmap(it.bitmap!!, it.offsetX, 0f, null)
            }
            // setImageBitmap is queued on the view's message queue rather than called directly.
            post {
                setImageBitmap(bitmap)
            }
        } else {
            Log.v(TAG, "displayPages: width: $width - height: $height should be > 0")
        }
    }

    private fun List<PageModel>.maxPageHeight(): Int {
        return this.fold(0) { height, page -> maxOf(height, page.height) }
    }

    private fun List<PageModel>.totalPagesWidth(pagesHeight: Int): Int {
        // A page with no width is sized from its aspect ratio. For example, widths 600 and 0, with
        // the second page's ratio 0.75 at a height of 800, give 600 + 600 = 1200.
        return sumOf { if (it.width > 0) it.width else (it.aspectRatio * pagesHeight).toInt() }
    }

    /**
     * Set PdfPageModel
     */
    fun setPdfPageModels(pages: List<PdfPageModel>?) {
        // Setting pageModels redraws the combined bitmap before the tile adapter is cleared and
        // given the new pages, and null gives it an empty list.
        this.pageModels = pages
        tileAdapter.also {
            it.clear()
            it.setPages(pages ?: emptyList())
        }
    }

    override fun release() {
        super.release()
        // Setting boxes to null empties the box layer. The box and tile layers are then passed to
        // addLayer again after the page list and tile adapter have been cleared.
        boxModels = null
        addLayer(boxAdapter)
        pageModels = null
        setPdfPageModels(null)
        addLayer(tileAdapter)
    }
}
