/*
 * Binds a group of product pages to a zoomable pages view inside a RecyclerView item and fills it
 * in stages. bind2 starts a new session id, clears the view and shows a flat placeholder strip. It
 * then starts three loads: low-definition bitmaps, high-definition PDF renders and clickable
 * boxes. Each loader counts both successes and errors and calls its onFinished callback once every
 * page has answered. The session id is the shared state: loaders stop sending requests once it
 * changes, and results are applied only while it still matches, so a rebound holder ignores late
 * results from an earlier bind.
 */
package co.belrovel.onereader.feature.reader.view.viewholder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Size
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import boxmodel.BoxModel
import co.belrovel.onereader.databinding.PageViewHolderBinding
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.BitmapCallback
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.BackgroundRunner
import co.belrovel.onereader.utils.BoxUtils
import co.belrovel.onereader.utils.ViewUtils
import pagemodel.BitmapPageModel
import pagemodel.CachedPdfPage
import pagemodel.PageModel
import pagemodel.PdfPageModel
import product.BoxHit
import product.ProductPage
import fr.dratetro.R
import reader.ReaderSessionFactory
import java.util.UUID

/**
 * The constructor arguments stay fixed for the holder's lifetime, so init hands the listeners, the
 * long-press flag and the repository to the pages view once instead of on every bind.
 */
class PageViewHolder(
    view: View,
    private val onViewClickListener: () -> Unit,
    private val onEnrichmentClicked: (BoxHit) -> Unit,
    private val shouldEnableLongPress: Boolean,
    private val assetsRepository: AssetsRepository,
) : RecyclerView.ViewHolder(view) {

    private val binding = PageViewHolderBinding.bind(view)

    /**
     * Replaced on every bind2 call and read by isCurrentSession from background loaders and
     * callbacks; it stays empty until the first bind.
     */
    private var currentSessionId: String = ""

    private var placeholderBitmap: Bitmap? = null

    companion object {
        private val TAG = PageViewHolder::class.java.simpleName
    }

    init {
        with(binding.pagesView) {
            transitionName = "oneReaderImageTransition"

            setMaxZoom(5F)

            setOnViewClickListener(onViewClickListener)

            setOnEnrichmentClicked(onEnrichmentClicked)

            setShouldEnableLongPress(shouldEnableLongPress)

            setAssetsRepository(assetsRepository)
        }
    }

    /**
     * A null bitmap is ignored, so the view keeps whatever image it already shows.
     */
    fun setPageImage(bitmap: Bitmap?) {
        bitmap?.let {
            binding.apply {
                pagesView.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Posts to the UI thread so background callbacks can call it directly.
     */
    private fun displayLoading(displayLoader: Boolean) {
        BackgroundRunner.runOnUiThread {
            binding.pageProgressBar.apply {
                if (displayLoader) {
                    ViewUtils.show(this)
                } else {
                    ViewUtils.hide(this)
                }
            }
        }
    }

    // Lays the pages out one after another
    private fun assignOffsets(pageModels: List<PageModel>) {
        // For example, lengths 300, 250 and 400 get offsets 0, 300 and 550, so each offset is the
        // sum of the lengths before it.
        var offset = 0
        for (pageModel in pageModels) {
            pageModel.offset = offset
            offset += pageModel.length
        }
    }

    private fun isCurrentSession(sessionId: String): Boolean {
        return sessionId == currentSessionId
    }

    private fun loadBoxes(
        pages: List<ProductPage>,
        sessionId: String,
        onFinished: (List<BoxModel>) -> Unit
    ) {
        val boxesModels = mutableListOf<BoxModel>()
        // Successes and errors both increment the counter, so one failed page does not block
        // onFinished. With an empty page list the counter never runs, and onFinished is never
        // called.
        var nbLoaded = 0

        val onLoaded = {
            nbLoaded++

            if (nbLoaded == pages.size) {
                onFinished(boxesModels)
            }
        }

        for (page in pages) {
            // If the session changed, the remaining pages are never requested, so the counter
            // cannot reach pages.size and onFinished never fires for the stale session.
            if (!isCurrentSession(sessionId)) {
                return
            }

            // Boxes are appended in the order callbacks arrive, not in page order; each box's
            // pageNumber comes from the index the repository passes back.
            assetsRepository.getBoxes(page.id, { boxes, index ->
                boxesModels += boxes.map { box ->
                    BoxModel(
                        box = box,
                        rectangle = BoxUtils.toRectF(box),
                        pageNumber = index,
                        color = ContextCompat.getColor(itemView.context, R.color.boxColor)
                    )
                }

                onLoaded()
            }, { error ->
                error.printStackTrace()

                onLoaded()
            })
        }
    }

    private fun loadHdPages(
        pages: List<ProductPage>,
        sessionId: String,
        containerSize: Size,
        onFinished: (List<PdfPageModel>) -> Unit,
    ) {
        // Slots are indexed by page position, so results land in page order whatever order they
        // arrive in; failed pages stay null and filterNotNull drops them before offsets are
        // assigned.
        val _pageModels = arrayOfNulls<PdfPageModel>(pages.size)
        // Takes the larger container side, for example 1920 for 1080x1920; a page ratio of 0.7
        // then gives a 1344x1920 render.
        val longestSide = maxOf(containerSize.width, containerSize.height)

        var nbLoaded = 0

        val onLoaded: () -> Unit = {
            nbLoaded++

            if (nbLoaded == pages.size) {
                val pageModels = _pageModels.filterNotNull()

                assignOffsets(pageModels)

                onFinished(pageModels)
            }
        }

        for ((index, page) in pages.withIndex()) {
            if (!isCurrentSession(sessionId)) {
                return
            }

            // The background color is erased in first so any area renderPage leaves unpainted
            // shows the page background instead of transparency.
            val onSuccess: (CachedPdfPage) -> Unit = { cachedPdfModel ->
                val pageWidth = (longestSide * page.ratio).toInt()

                // Prepare blank bitmap
                val background = ContextCompat.getColor(itemView.context, R.color.pageBackground)
                val blankBitmap =
                    Bitmap.createBitmap(pageWidth, longestSide, Bitmap.Config.ARGB_8888)
                blankBitmap.eraseColor(background)

                // Populate bitmap with real page
                val bitmap = assetsRepository.renderPage(
                    blankBitmap,
                    cachedPdfModel.id,
                    cachedPdfModel.ratio,
                    Size(pageWidth, longestSide),
                )

                _pageModels[index] = PdfPageModel(
                    id = cachedPdfModel.id,
                    ratio = cachedPdfModel.ratio,
                    productPageId = page.id,
                    productPageRatio = page.ratio,
                    width = pageWidth,
                    height = longestSide,
                    bitmap = bitmap,
                )

                onLoaded()
            }

            // The error path also counts as loaded so the group can still finish with the pages
            // that succeeded.
            assetsRepository.getHdPages(page.id, onSuccess, { error ->
                error.printStackTrace()

                onLoaded()
            })
        }
    }

    private fun loadLdPages(
        pages: List<ProductPage>,
        sessionId: String,
        onFinished: (List<BitmapPageModel>) -> Unit,
    ) {
        val _pageModels = arrayOfNulls<BitmapPageModel>(pages.size)
        // This uses the smaller view side with a floor of 500. A 1080x1920 view gives 1080, and a
        // view not yet laid out (0x0) gives 500.
        val longestSide = maxOf(500, minOf(binding.pagesView.width, binding.pagesView.height))

        var nbLoaded = 0

        val onLoaded: () -> Unit = {
            nbLoaded++

            if (nbLoaded == pages.size) {
                val pageModels = _pageModels.filterNotNull()

                assignOffsets(pageModels)

                onFinished(pageModels)
            }
        }

        for ((index, page) in pages.withIndex()) {
            if (!isCurrentSession(sessionId)) {
                return
            }

            val pageWidth = (longestSide * page.ratio).toInt()

            val callback = object : BitmapCallback<Bitmap> {
                override fun onSuccess(bitmap: Bitmap) {
                    super.onSuccess(bitmap)

                    // The model stores the bitmap's real dimensions rather than the requested
                    // size, since the repository may return a different size.
                    _pageModels[index] = BitmapPageModel(
                        id = page.id,
                        ratio = page.ratio,
                        width = bitmap.width,
                        height = bitmap.height,
                        bitmap = bitmap,
                    )

                    onLoaded()
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)

                    throwable.printStackTrace()

                    onLoaded()
                }
            }

            // The callback is wrapped in UICancellableTask before it is handed to the repository.
            assetsRepository.getLdPages(
                itemView.context,
                page.id,
                Size(pageWidth, longestSide),
                UICancellableTask(callback),
            )
        }
    }

    private fun generateSessionId(): String {
        return UUID.randomUUID().toString()
    }

    private fun createPlaceholder(
        pages: List<ProductPage>,
        sessionId: String,
    ) {
        // Uses the same sizing as loadLdPages, so the placeholder's width matches the row of
        // low-definition pages; two pages of ratio 0.7 at 1080 give 756 + 756 = 1512 pixels.
        val longestSide = maxOf(500, minOf(binding.pagesView.width, binding.pagesView.height))
        var width = 0

        for (page in pages) {
            // A session change while summing widths leaves the view without a new placeholder.
            if (!isCurrentSession(sessionId)) {
                return
            }

            val pageWidth = (longestSide * page.ratio).toInt()

            width += pageWidth
        }

        val bitmap = Bitmap.createBitmap(width, longestSide, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val color = ContextCompat.getColor(itemView.context, R.color.placeholderBackground)
        canvas.drawColor(color)

        placeholderBitmap = bitmap

        setPageImage(bitmap)
    }

    /**
     * Posted to the UI thread because it runs from the background box-loading callback.
     */
    fun animateBoxes() {
        BackgroundRunner.runOnUiThread {
            binding.pagesView.startBoxBlinkAnimation()
        }
    }

    fun bind2(pages: List<ProductPage>) {
        // The new id is stored before any work starts, so loads still running from a previous bind
        // fail their session checks from this point on.
        val sessionId = generateSessionId()
        currentSessionId = sessionId

        displayLoading(true)

        val pagesView = binding.pagesView

        // The view is released and cleared before the placeholder goes in, so pages from the
        // previous bind are not shown under the new group.
        pagesView.release()

        pagesView.clearPages()

        createPlaceholder(pages, sessionId)

        BackgroundRunner.runInBackground {
            // Low-definition results are applied only if no newer bind has happened meanwhile.
            loadLdPages(pages, sessionId) { pageModels ->
                if (isCurrentSession(sessionId)) {
                    displayLoading(false)

                    binding.pagesView.setPageModels(pageModels)
                }
            }
        }

        val onHdLoaded = { pdfPageModels: List<PdfPageModel> ->
            if (isCurrentSession(sessionId)) {
                // High-definition results are moved to the UI thread before they reach the view.
                BackgroundRunner.runOnUiThread {
                    displayLoading(false)

                    binding.pagesView.setPdfPageModels(pdfPageModels)
                }
            }
        }

        // When the factory already knows the container size, loadHdPages runs directly on the
        // calling thread; otherwise it waits for a layout pass so the view's width and height are
        // measured.
        val containerSize = ReaderSessionFactory.pageContainerSize

        if (containerSize != null) {
            loadHdPages(pages, sessionId, containerSize, onHdLoaded)
        } else {
            pagesView.post {
                BackgroundRunner.runInBackground {
                    loadHdPages(pages, sessionId, Size(pagesView.width, pagesView.height)) {
                        pdfPageModels ->
                        onHdLoaded(pdfPageModels)
                    }
                }
            }
        }

        // Box loading is deferred with post and then moved to a background thread; once the boxes
        // are set, they blink to draw attention.
        pagesView.post {
            BackgroundRunner.runInBackground {
                loadBoxes(pages, sessionId) { boxModels ->
                    if (isCurrentSession(sessionId)) {
                        binding.pagesView.setBoxModels(boxModels)

                        animateBoxes()
                    }
                }
            }
        }
    }
}
