/*
 * DiffUtil callback for pdf page models: items match only on full equality, and their contents
 * match when both hold the same page number.
 */
package app.delegate

import androidx.recyclerview.widget.DiffUtil
import app.pdf.cache.AdapterPageModel

class ItemDiffCallback : DiffUtil.ItemCallback<AdapterPageModel>() {
    override fun areItemsTheSame(oldItem: AdapterPageModel, newItem: AdapterPageModel): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: AdapterPageModel, newItem: AdapterPageModel): Boolean {
        return oldItem.page.number == newItem.page.number
    }
}
