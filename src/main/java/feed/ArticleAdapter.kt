/*
 * Feeds a list of article cards, loading placeholders and a search result counter from one
 * ListAdapter. Each item's ArticleType ordinal is its view type, and onCreateViewHolder maps that
 * number back through the cached enum values to pick a layout and holder. On bind, the adapter
 * sets each item's divider flag from the type of the row below it, then hands the item to the
 * holder. Recycled holders get onRecycle.
 */
package feed

import alerts.AlertViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.model.BaseDisplayModel
import app.reader.cards.CountViewHolder as ArticleCountViewHolder
import app.reader.cards.CardViewHolder
import app.reader.cards.ThemeViewHolder as LoadingViewHolder
import fr.dratetro.R
import app.article.ArticleLoadingState
import app.article.ArticleItem as ArticleModel

class ArticleAdapter : ListAdapter<ArticleAdapter.ArticleItem, ArticleAdapter.ArticleViewHolder>(ArticleDiffCallback()) {

    companion object {
        /**
         * Cached once so view type numbers can be turned back into enum values; reordering the
         * enum changes every view type number.
         */
        private val types = ArticleType.values()
    }

    class ArticleDiffCallback : DiffUtil.ItemCallback<ArticleItem>() {
        override fun areContentsTheSame(oldItem: ArticleItem, newItem: ArticleItem): Boolean {
            return when {
                oldItem is ArticleModel && newItem is ArticleModel -> {
                    oldItem.selected == newItem.selected &&
                            oldItem.title == newItem.title &&
                            oldItem.subtitle == newItem.subtitle &&
                            oldItem.rubric == newItem.rubric &&
                            oldItem.readingTime == newItem.readingTime
                }

                // Any other pair, such as two counter items or a mix of kinds, counts as changed
                // and is rebound on each new list.
                oldItem is ArticleLoadingState && newItem is ArticleLoadingState -> oldItem.isLoading() == newItem.isLoading()
                else -> false
            }
        }

        override fun areItemsTheSame(oldItem: ArticleItem, newItem: ArticleItem): Boolean {
            // Rows match by type alone, so two articles of the same type count as the same row and
            // only their contents decide a rebind.
            return oldItem.type == newItem.type
        }
    }

    abstract class ArticleViewHolder(view: View) : AlertViewHolder(view)

    abstract class ArticleItem(
        type: ArticleType,
        private var dividerVisible: Boolean = true
    ) : BaseDisplayModel(type) {
        fun setDividerVisible(value: Boolean) { dividerVisible = value }
        fun isDividerVisible(): Boolean = dividerVisible
    }

    enum class ArticleType {
        ARTICLE_LOADING, ARTICLE_BIG_IMAGE, ARTICLE, SEARCH_RESULT_COUNTER
    }

    override fun getItemViewType(position: Int): Int {
        return (getItem(position).type as ArticleType).ordinal
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val currentItem = getItem(position)
        val nextPosition = position + 1
        // The divider shows on the last item and on items followed by a regular article
        val isEndOfList = nextPosition == itemCount ||
                getItemViewType(nextPosition) == ArticleType.ARTICLE.ordinal

        // The flag is written on the item object itself before binding. Example: for
        // [SEARCH_RESULT_COUNTER, ARTICLE_BIG_IMAGE], position 0 is followed by a big image, so
        // its divider is hidden; position 1 is last, so its divider is shown.
        currentItem.setDividerVisible(isEndOfList)
        holder.bind2(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        // Any type other than the three named ones, which here is SEARCH_RESULT_COUNTER, falls to
        // the counter holder.
        return when (types[viewType]) {
            ArticleType.ARTICLE_LOADING -> LoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_article_loading, parent, false)
            )
            ArticleType.ARTICLE_BIG_IMAGE -> CardViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_article_big_image, parent, false)
            )
            ArticleType.ARTICLE -> CardViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_article, parent, false)
            )
            else -> ArticleCountViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_result_counter, parent, false)
            )
        }
    }

    override fun onViewRecycled(holder: ArticleViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycle()
    }
}
