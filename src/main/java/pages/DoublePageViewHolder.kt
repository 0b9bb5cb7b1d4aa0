/*
 * Shows two facing pages as one list item. bindPagePair hands each half to the shared bindPage
 * loader, then sets the selection marker and a page-range label. Both halves report through a
 * single UiCancellableTask, whose only effect is to forward load failures to the onFailure
 * callback, and cancelTasks detaches that task. setSelected can also be called on its own to
 * restyle an item that is already bound.
 */
package pages

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.assets.AssetsRepository
import app.assets.UiCancellableTask
import fr.dratetro.R
import app.ui.binding.ItemDoublePageBinding
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import flatplan.OnPageClickListener

class DoublePageViewHolder(
  view: View,
  assetsRepository: AssetsRepository,
  private val onFailure: (ReaderError) -> Unit,
) : PageViewHolder(view, assetsRepository) {
  private val binding: ItemDoublePageBinding = ItemDoublePageBinding.bind(view)

  private val leftPageImage: ImageView
    get() = binding.leftPageImage

  private val rightPageImage: ImageView
    get() = binding.rightPageImage

  private val selectedImage: ImageView
    get() = binding.selected

  private val pageTextView: TextView
    get() = binding.pageText

  /**
   * Set only in bindPagePair, so calling cancelTasks before the first bind throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var firstPageUICancellableTask: UiCancellableTask
  private lateinit var secondPageUICancellableTask: UiCancellableTask

  override fun cancelTasks() {
    firstPageUICancellableTask.detach()
    secondPageUICancellableTask.detach()
  }

  fun bindPagePair(
    leftPage: Page,
    rightPage: Page,
    isSelected: Boolean,
    enrichmentListener: OnPageClickListener?
  ) {
    // Success is ignored here; only failures from either page are passed on.
    firstPageUICancellableTask = UiCancellableTask(object : BaseListener<Any?> {
      override fun onSuccessListener(result: Any?) {}

      override fun onFailure(readerError: ReaderError) {
        onFailure.invoke(readerError)
      }
    })
    // Both fields point to the same task, so detaching one detaches it for both pages.
    secondPageUICancellableTask = firstPageUICancellableTask

    bindPage(leftPageImage, leftPage, enrichmentListener, firstPageUICancellableTask)
    bindPage(rightPageImage, rightPage, enrichmentListener, secondPageUICancellableTask)

    setSelected(isSelected)

    // Pages 4 and 5 give the label "4-5".
    pageTextView.text = "${leftPage.number}-${rightPage.number}"
  }

  fun setSelected(isSelected: Boolean) {
    if (isSelected) {
      selectedImage.show()
      pageTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.selected_page_text))
    } else {
      selectedImage.hide()
      pageTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.unselected_page_text))
    }
  }
}
