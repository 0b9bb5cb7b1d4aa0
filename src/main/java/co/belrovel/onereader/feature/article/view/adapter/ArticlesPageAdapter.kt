/*
 * Adapts a list of ArticlesPageItem objects into article pages, each shown either natively or in a
 * web view. An item's ViewType ordinal is the row view type, which is mapped back through a cached
 * enum array to choose the holder layout. Binding hands the whole item to the holder, and list
 * updates are diffed with ArticlesPageDiffCallback.
 */
package co.belrovel.onereader.feature.article.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.dratetro.R
import co.belrovel.onereader.feature.base.view.BaseViewHolder
import co.belrovel.onereader.utils.inflate
import holder.NativeArticleHolder
import holder.WebArticleHolder
import model.ViewTypedItem

class ArticlesPageAdapter : ListAdapter<ArticlesPageAdapter.ArticlesPageItem, ArticlesPageAdapter.ArticlesPageViewHolder>(ArticlesPageDiffCallback()) {
    companion object {
        /**
         * The values() array is cached so that the view type int can be turned back into a
         * ViewType without allocating an array each time.
         */
        private val viewTypes = ViewType.values()
    }

    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onBindViewHolder(holder: ArticlesPageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticlesPageViewHolder {
        // This when is exhaustive over ViewType with no else branch, so adding a new enum value
        // fails to compile until it is given a holder here.
        return when (viewTypes[viewType]) {
            ViewType.NATIVE ->
                NativeArticleHolder(parent.inflate(R.layout.or_articles_page_native_holder))
            ViewType.WEB ->
                WebArticleHolder(parent.inflate(R.layout.or_articles_page_webview_holder))
        }
    }

    enum class ViewType {
        NATIVE,
        WEB,
    }

    /**
     * The multipliers and the nav toggle callback are nullable, default to null and can be changed
     * after the item is built.
     */
    abstract class ArticlesPageItem(
        type: ViewType,
        var textSizeMultiplier: Double? = null,
        var lineSpacingMultiplier: Double? = null,
        var onToggleNavListener: ((Boolean) -> Unit)? = null,
    ) : ViewTypedItem<ViewType>(type)

    abstract class ArticlesPageViewHolder(view: View) : BaseViewHolder<ViewType, ArticlesPageItem>(view)

    class ArticlesPageDiffCallback : DiffUtil.ItemCallback<ArticlesPageItem>() {
        /**
         * Identity and contents both rely on equals, so the item subclasses' equality decides
         * which pages DiffUtil treats as unchanged.
         */
        override fun areItemsTheSame(oldItem: ArticlesPageItem, newItem: ArticlesPageItem): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: ArticlesPageItem, newItem: ArticlesPageItem): Boolean = oldItem == newItem
    }
}
