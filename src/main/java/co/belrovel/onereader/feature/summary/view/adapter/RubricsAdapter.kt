/*
 * Drives a RecyclerView list of rubrics and loading placeholders in which one entry is marked
 * selected. getItemViewType turns each item's view type enum into an int through its ordinal.
 * onCreateViewHolder maps that int back through a cached values array to pick the layout and
 * holder. The adapter tracks the selected index itself and flips isSelected on items in place, so
 * selection has to change through selectPosition for the old flag to be cleared.
 */
package co.belrovel.onereader.feature.summary.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import co.belrovel.onereader.feature.base.view.BaseViewHolder
import co.belrovel.onereader.feature.summary.view.viewholder.RubricItemViewHolder
import co.belrovel.onereader.feature.summary.view.viewholder.RubricLoadingViewHolder
import model.ViewTypedItem
import fr.dratetro.R

internal class RubricsAdapter : ListAdapter<RubricsAdapter.RubricItem, RubricsAdapter.RubricViewHolder>(RubricDiffCallback()) {
    /**
     * Both checks use equals, so an item counts as unchanged only when it equals its old version.
     */
    class RubricDiffCallback : DiffUtil.ItemCallback<RubricItem>() {
        override fun areItemsTheSame(oldItem: RubricItem, newItem: RubricItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: RubricItem, newItem: RubricItem): Boolean {
            return oldItem == newItem
        }
    }

    enum class ViewType {
        RUBRIC,
        RUBRIC_LOADING,
    }

    abstract class RubricItem(
        type: ViewType,
        var isSelected: Boolean = false,
    ) : ViewTypedItem<ViewType>(type)

    abstract class RubricViewHolder(view: View) : BaseViewHolder<ViewType, RubricItem>(view)

    private var selectedPosition: Int = 0

    companion object {
        /**
         * Cached once because values() builds a new array on every call.
         */
        private val viewTypes = ViewType.values()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(
        holder: RubricViewHolder,
        position: Int,
    ) {
        holder.bindContent(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RubricViewHolder {
        return when (viewTypes[viewType]) {
            ViewType.RUBRIC ->
                RubricItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.rubric_item_view, parent, false),
                )

            ViewType.RUBRIC_LOADING ->
                RubricLoadingViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.rubric_loading, parent, false),
                )
        }
    }

    // Moves the selection flag from the previously selected rubric to the given one
    fun selectPosition(position: Int) {
        // The flags are mutated in place, which a list diff cannot see, so each changed row is
        // notified to rebind; moving from 0 to 3 redraws rows 0 and 3.
        getItem(selectedPosition).isSelected = false
        notifyItemChanged(selectedPosition)
        getItem(position).isSelected = true
        notifyItemChanged(position)
        selectedPosition = position
    }
}
