package pages

import android.view.View
import androidx.core.content.ContextCompat
import app.assets.AssetsRepository
import app.assets.UiCancellableTask
import app.ui.binding.ItemSinglePageBinding
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import flatplan.OnPageClickListener
import fr.dratetro.R

/**
 * One page of the flat plan (the cover, a page in portrait, or the last page of a spread layout):
 * its thumbnail, its number, and the marker when it is the page shown.
 */
class SinglePageViewHolder(
  view: View,
  assetsRepository: AssetsRepository,
  private val onFailure: (ReaderError) -> Unit,
) : PageViewHolder(view, assetsRepository) {
  private val binding: ItemSinglePageBinding = ItemSinglePageBinding.bind(view)

  private var pageUICancellableTask: UiCancellableTask? = null

  override fun cancelTasks() {
    pageUICancellableTask?.detach()
  }

  fun bindPage(page: Page, isSelected: Boolean, enrichmentListener: OnPageClickListener?) {
    val task = UiCancellableTask(object : BaseListener<Any?> {
      override fun onFailure(readerError: ReaderError) {
        onFailure.invoke(readerError)
      }
    })
    pageUICancellableTask = task

    bindPage(binding.pageImage, page, enrichmentListener, task)

    setSelected(isSelected)

    binding.pageText.text = page.number.toString()
  }

  /** Only the marker and the number's colour change; the thumbnail stays as it is. */
  fun setSelected(isSelected: Boolean) {
    if (isSelected) {
      binding.selected.show()
      binding.pageText.setTextColor(ContextCompat.getColor(itemView.context, R.color.selected_page_text))
    } else {
      binding.selected.hide()
      binding.pageText.setTextColor(ContextCompat.getColor(itemView.context, R.color.unselected_page_text))
    }
  }
}
