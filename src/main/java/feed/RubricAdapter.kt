/*
 * Shows rubrics or their loading placeholders and tracks one selected position. Items carry their
 * own selected flag. selectItem moves that flag and notifies both rows, because the flag changes
 * on existing objects rather than through a newly submitted list. View types are RubricType
 * ordinals mapped back in onCreateViewHolder.
 */
package feed

import alerts.AlertViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.model.BaseDisplayModel
import app.reader.cards.RubricViewHolder as RubricViewHolder2
import app.reader.cards.BindingViewHolder as RubricViewHolderLoading
import fr.dratetro.R

class RubricAdapter : ListAdapter<RubricAdapter.RubricItem, RubricAdapter.RubricViewHolder>(RubricDiffCallback()) {
    companion object {
        private val types = RubricType.values()
    }
    /**
     * Starts at 0, so the first selectItem call clears position 0, and the list must hold at least
     * one item then.
     */
    private var selectedPosition = 0

    /**
     * Both checks rely on equals of the item classes, so an item is either the same row with the
     * same content or a new row.
     */
    class RubricDiffCallback : DiffUtil.ItemCallback<RubricItem>() {
        override fun areContentsTheSame(oldItem: RubricItem, newItem: RubricItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: RubricItem, newItem: RubricItem): Boolean {
            return oldItem == newItem
        }
    }

    abstract class RubricViewHolder(view: View) : AlertViewHolder(view)

    abstract class RubricItem(
        type: RubricType,
        private var selected: Boolean = false
    ) : BaseDisplayModel(type) {
        fun setSelected(value: Boolean) {
            selected = value
        }
        fun isSelected(): Boolean = selected
    }

    enum class RubricType {
        RUBRIC,
        RUBRIC_LOADING
    }

    override fun getItemViewType(position: Int): Int {
        return (getItem(position).type as RubricType).ordinal
    }

    fun selectItem(newPosition: Int) {
        // Both the old and new positions must index the current list, or getItem throws. Selecting
        // the current position again clears and then resets the same item, leaving it selected
        // with two change notifications.
        getItem(selectedPosition).setSelected(false)
        notifyItemChanged(selectedPosition)
        getItem(newPosition).setSelected(true)
        notifyItemChanged(newPosition)
        selectedPosition = newPosition
    }

    override fun onBindViewHolder(holder: RubricViewHolder, position: Int) {
        holder.bind2(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RubricViewHolder {
        return when (types[viewType]) {
            RubricType.RUBRIC -> RubricViewHolder2(
                LayoutInflater.from(parent.context).inflate(R.layout.item_rubric, parent, false)
            )
            RubricType.RUBRIC_LOADING -> RubricViewHolderLoading(
                LayoutInflater.from(parent.context).inflate(R.layout.item_rubric_loading, parent, false)
            )
        }
    }
}
