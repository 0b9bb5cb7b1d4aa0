/*
 * DiffUtil callback for Page items: identity needs full equality, while unchanged contents need
 * only the same page number.
 */
package app.delegate

import androidx.recyclerview.widget.DiffUtil
import com.evdarix.onereader.data.product.Page

/**
 * Diff callbacks
 */
class PageDiffCallback : DiffUtil.ItemCallback<Page>() {
    override fun areItemsTheSame(oldItem: Page, newItem: Page): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Page, newItem: Page): Boolean {
        return oldItem.number == newItem.number
    }
}
