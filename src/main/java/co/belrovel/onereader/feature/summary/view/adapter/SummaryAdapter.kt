/*
 * Shows the summary list of articles and loading placeholders, choosing a loading, big-image or
 * regular article layout from the ordinal of each item's view type. Before each bind the adapter
 * sets the item's hasSeparator flag from the item that follows it. That flag therefore depends on
 * the current list order rather than on the item alone. View holders are told through
 * onViewRecycled when RecyclerView recycles them.
 */
package co.belrovel.onereader.feature.summary.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import co.belrovel.onereader.feature.base.view.BaseViewHolder
import co.belrovel.onereader.feature.summary.view.viewholder.ArticleLoadingViewHolder
import co.belrovel.onereader.feature.summary.view.viewholder.SummaryArticleViewHolder
import model.ViewTypedItem
import models.ArticleModel
import models.LoadingModel
import fr.dratetro.R

internal class SummaryAdapter : ListAdapter<SummaryAdapter.SummaryItem, SummaryAdapter.SummaryViewHolder>(SummaryDiffCallback()) {
    class SummaryDiffCallback : DiffUtil.ItemCallback<SummaryItem>() {
        /**
         * Articles compare by their displayed fields and loading items by id; a pair of different
         * kinds is always reported as changed.
         */
        override fun areContentsTheSame(oldItem: SummaryItem, newItem: SummaryItem): Boolean {
            return when {
                oldItem is ArticleModel && newItem is ArticleModel ->
                    oldItem.isPremium == newItem.isPremium &&
                        oldItem.title == newItem.title &&
                        oldItem.subtitle == newItem.subtitle &&
                        oldItem.rubric == newItem.rubric &&
                        oldItem.readingTime == newItem.readingTime

                oldItem is LoadingModel && newItem is LoadingModel ->
                    oldItem.id == newItem.id

                else -> false
            }
        }

        /**
         * Any two items of the same view type count as the same item, so the diff pairs them and
         * then uses areContentsTheSame to choose between a rebind and no change.
         */
        override fun areItemsTheSame(oldItem: SummaryItem, newItem: SummaryItem): Boolean {
            return oldItem.type == newItem.type
        }
    }

    enum class ViewType {
        ARTICLE_LOADING,
        ARTICLE_BIG_IMAGE,
        ARTICLE,
    }

    abstract class SummaryItem(
        type: ViewType,
        var hasSeparator: Boolean = true,
    ) : ViewTypedItem<ViewType>(type)

    abstract class SummaryViewHolder(view: android.view.View) : BaseViewHolder<ViewType, SummaryItem>(view)

    companion object {
        private val viewTypes = ViewType.values()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(
        holder: SummaryViewHolder,
        position: Int,
    ) {
        // A separator is shown on the last item or when a regular article follows
        getItem(position).hasSeparator = position == itemCount - 1 || (getItemViewType(position + 1) == ViewType.ARTICLE.ordinal)
        holder.bindContent(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SummaryViewHolder {
        return when (viewTypes[viewType]) {
            ViewType.ARTICLE_LOADING ->
                ArticleLoadingViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.summary_article_loading, parent, false),
                )
            ViewType.ARTICLE_BIG_IMAGE ->
                SummaryArticleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.summary_article_big_image, parent, false),
                )
            ViewType.ARTICLE ->
                SummaryArticleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.summary_article, parent, false),
                )
        }
    }

    override fun onViewRecycled(holder: SummaryViewHolder) {
        super.onViewRecycled(holder)
        // Forwards the recycle event to the holder after the base class handling.
        holder.onViewRecycled()
    }
}
