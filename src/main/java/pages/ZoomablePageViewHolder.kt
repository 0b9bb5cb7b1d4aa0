/*
 * Shows one or two pages in a zoomable view and lays their enrichment boxes over them. bindPages
 * starts a fresh request id and lets the zoom view render the pages while a progress bar is shown.
 * On a background thread it gathers the boxes of every page; the results arrive on the UI thread
 * and are dropped if a newer bind has replaced the id. Zoom, drag, tap and enrichment listeners
 * are wired only after the view's next layout, and the other public methods forward animation and
 * visibility requests to the zoom view on the UI thread.
 */
package pages

import zoom.ZoomDragListener
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.assets.AssetsRepository
import app.delegate.BoxRectMapper
import fr.dratetro.R
import app.ui.binding.PdfZoomBinding
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.feature.zoom.view.ImageAttacher
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.runOnBGThread
import com.evdarix.onereader.utils.runOnUiThread
import com.evdarix.onereader.utils.show
import model.BoxModel
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

@SuppressLint("ClickableViewAccessibility")
open class ZoomablePageViewHolder(
  view: View,
  private val onViewClickListener: () -> Unit,
  private val onEnrichmentClicked: (Any?) -> Unit,
  private val onZoomChanged: (Float) -> Unit,
  private val onFailure: (ReaderError) -> Unit,
  private val enrichmentEnabled: Boolean,
  private val assetsRepository: AssetsRepository,
) : RecyclerView.ViewHolder(view) {
  companion object {
    val TAG = ZoomablePageViewHolder::class.java.simpleName
  }

  private val binding: PdfZoomBinding = PdfZoomBinding.bind(view)

  /**
   * Id of the latest bindPages call; older box loads compare against it and give up once it has
   * changed.
   */
  private var requestId: String = ""

  /**
   * pages must not be empty, because first() throws; a second page is passed to the view only when
   * the list has exactly two.
   */
  fun bindPages(pages: List<Page>) {
    val id = newRequestId()
    requestId = id

    updateProgressVisibility(true)
    binding.pdfZoomView.bindPages(
      assetsRepository,
      enrichmentEnabled,
      pages.first(),
      if (pages.size == 2) pages[1] else null,
      object : BaseListener<Unit> {
        override fun onSuccessListener(result: Unit) {
          updateProgressVisibility(false)
        }

        override fun onFailure(readerError: ReaderError) {
          updateProgressVisibility(false)
          onFailure.invoke(readerError)
        }
      },
    )

    runOnUiThread {
      binding.pdfZoomView.requestLayout()
    }

    runOnBGThread {
      // The id is captured here so that a late answer for a recycled holder is not drawn over the
      // new pages.
      loadBoxes(pages, id) { boxes ->
        runOnUiThread {
          if (!isCurrentRequest(id)) return@runOnUiThread
          binding.pdfZoomView.setBoxes(boxes)

          // About 100 ms after the boxes are set, the zoom is reset once and the timer then stops
          // its thread.
          val timer = Timer()
          timer.schedule(object : TimerTask() {
            override fun run() {
              resetZoom()
              timer.cancel()
            }
          }, 100)
        }
      }
    }

    binding.pdfZoomView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
      override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed at once, so the zoom listeners are installed only on the first layout after each
        // bind.
        v.removeOnLayoutChangeListener(this)

        setupZoomListeners()
      }
    })
  }

  private fun loadBoxes(pages: List<Page>, requestId: String, onBoxesLoaded: (List<BoxModel>) -> Unit) {
    // Collects the boxes of every page and reports them once each page has answered
    val boxes = mutableListOf<BoxModel>()
    // Counts answers, not successes: the failure callback also counts, so one failing page still
    // lets the other page's boxes through.
    var pagesLoaded = 0

    fun onPageLoaded() {
      pagesLoaded++
      if (pagesLoaded == pages.size) {
        // With two pages, this runs after the second answer, whichever page that answer is for.
        onBoxesLoaded.invoke(boxes)
      }
    }

    pages.forEach { page ->
      if (!isCurrentRequest(requestId)) return
      assetsRepository.getBoxes(page.number,
        { pageBoxes, loadedPageNumber ->
          (pageBoxes as List<Box>).map { box ->
            BoxModel(
              box = box,
              boxRect = BoxRectMapper.toRectF(box),
              pageNumber = loadedPageNumber as Int,
              colorEnrichment = ContextCompat.getColor(itemView.context, R.color.enrichment_color),
              boxIcon = box.icon,
              colorIcon = ContextCompat.getColor(itemView.context, R.color.enrichment_icon_color)
            )
          }
            .apply {
              boxes.addAll(this)
            }
          onPageLoaded()
        },
        { throwable ->
          onPageLoaded()
        })
    }
  }

  private fun isCurrentRequest(requestId: String): Boolean = this.requestId == requestId

  private fun updateProgressVisibility(isVisible: Boolean) {
    runOnUiThread {
      if (isVisible) binding.progressBar.show()
      else binding.progressBar.hide()
    }
  }

  fun showBitmap(bitmap: Bitmap?) {
    if (bitmap != null) {
      binding.pdfZoomView.setImageBitmap(bitmap)
    }
  }

  fun resetZoom() {
    runOnUiThread {
      binding.pdfZoomView.animateIfIdle()
    }
  }

  fun clearZoom() {
    runOnUiThread {
      binding.pdfZoomView.startJumpAnimation()
    }
  }

  fun markFinishing() {
    binding.pdfZoomView.setFinishing(true)
  }

  private fun newRequestId() = UUID.randomUUID().toString()

  fun resetView() {
    binding.pdfZoomView.reset()
  }

  fun setupZoomListeners() {
    binding.pdfZoomView.onViewDragListener =
      ZoomDragListener(
        binding.pdfZoomView,
        binding.pdfZoomView.parent.parent as RecyclerView
      )
    binding.pdfZoomView.onViewTapListener = (object : ImageAttacher.OnViewTapListener {
      override fun onViewTap(view: View?, x: Float, y: Float) {
        onViewClickListener()
      }
    })
    binding.pdfZoomView.setOnEnrichmentClicked(onEnrichmentClicked)
    binding.pdfZoomView.transitionName = "oneReaderImageTransition"
    binding.pdfZoomView.onScaleChangeListener = ImageAttacher.OnScaleChangeListener { scaleFactor, focusX, focusY ->
      binding.pdfZoomView.postDelayed({ onZoomChanged.invoke(binding.pdfZoomView.scale) }, 1)
    }
    binding.pdfZoomView.setRenderersVisible(true)
  }

  fun disableZoom() {
    // Reverses the renderer visibility that setupZoomListeners turns on.
    binding.pdfZoomView.setRenderersVisible(false)
  }

  /** The toolbar came back: the boxes fade in again. */
  fun onToolbarShown() {
    refreshZoom()
  }

  /** The toolbar went away to leave the page alone: the boxes fade out. */
  fun onToolbarHidden() {
    clearZoom()
  }

  /** The page takes part in a shared-element transition: only the page image is painted. */
  fun onTransitionStart() {
    markFinishing()
  }

  fun refreshZoom() {
    runOnUiThread {
      binding.pdfZoomView.startZoomAnimation()
    }
  }
}
