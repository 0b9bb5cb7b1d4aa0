/*
 * Base holder that loads one page thumbnail into an ImageView off the main thread. bindPage sizes
 * the view to the page ratio, shows a placeholder and then starts the load. The bitmap or error
 * comes back through a BitmapLoadListener that wraps the caller's task, so the caller hears of
 * each outcome only after the view has been updated. Subclasses decide how their tasks are
 * cancelled.
 */
package pages

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.assets.AssetsRepository
import app.assets.UiCancellableTask
import fr.dratetro.R
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.runOnBGThread
import com.evdarix.onereader.utils.size
import flatplan.OnPageClickListener

abstract class PageViewHolder(
  view: View,
  private val assetsRepository: AssetsRepository,
) : RecyclerView.ViewHolder(view) {
  var isBound = false

  fun bindPage(
    pageImageView: ImageView,
    page: Page,
    enrichmentListener: OnPageClickListener?,
    uiCancellableTask: UiCancellableTask
  ) {
    // The ratio string goes to ConstraintLayout, so the view keeps the page's shape before the
    // bitmap arrives.
    pageImageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
      dimensionRatio = page.ratio.toString()
    }

    pageImageView.setImageResource(R.drawable.page_placeholder)

    val task = UiCancellableTask(BitmapLoadListener(pageImageView, uiCancellableTask))
    runOnBGThread {
      try {
        assetsRepository.loadThumbnail(
          itemView.context, page.number, pageImageView.size, task
        )
      } catch (e: Throwable) {
        // Errors thrown at once by loadThumbnail take the same path as reported failures, and a
        // non-ReaderError is wrapped together with its cause.
        val readerError = e as? ReaderError
          ?: ReaderError.IssueError.PageThumbnailRenderError("Flat plan thumbnail could not be loaded", e)
        task.onFailure(
          readerError
        )
      }
    }

    pageImageView.setOnClickListener { view ->
      enrichmentListener?.onPageClick(page)
    }

    isBound = true
  }

  abstract fun cancelTasks()

  private class BitmapLoadListener(
    private val imageView: ImageView,
    private val task: UiCancellableTask,
  ) : BaseListener<Any?> {
    // Assumes the result is a Bitmap; any other type makes the cast throw.
    override fun onSuccessListener(result: Any?) =
      onBitmapLoaded(result as Bitmap)

    override fun onFailure(readerError: ReaderError) =
      task.onFailure(readerError)

    private fun onBitmapLoaded(result: Bitmap) {
      imageView.setImageBitmap(result)
      task.onSuccessListener(result)
    }
  }
}
