/*
 * Adapts a list of ArticleNativeItem objects into article body rows for a RecyclerView. Each
 * item's ViewType ordinal serves as the row view type. onCreateViewHolder maps that int back
 * through a cached enum array to pick a holder layout, and onBindViewHolder hands the item to the
 * holder. ListAdapter diffs new lists with ArticleNativeDiffCallback.
 */
package co.belrovel.onereader.feature.article.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.dratetro.R
import co.belrovel.onereader.feature.base.view.BaseViewHolder
import co.belrovel.onereader.utils.inflate
import holder.ImageAfterHeaderHolder
import holder.ParagraphHolder
import model.ViewTypedItem

class ArticleNativeAdapter : ListAdapter<ArticleNativeAdapter.ArticleNativeItem, ArticleNativeAdapter.ArticleNativeViewHolder>(ArticleNativeDiffCallback()) {
    companion object {
        /**
         * values() allocates a new array on every call, so the array is cached once and indexed by
         * ordinal.
         */
        private val viewTypes = ViewType.values()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: ArticleNativeViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleNativeViewHolder {
        // For example, PARAGRAPH has ordinal 3, so viewTypes[3] returns PARAGRAPH and creates a
        // paragraph holder.
        return when (viewTypes[viewType]) {
            ViewType.PARAGRAPH ->
                ParagraphHolder(parent.inflate(R.layout.or_article_native_paragraph_holder))
            // HEADER_IMAGE_AFTER gets its own holder. IMAGE, QUOTE_AUTHOR, INTRODUCTION and
            // PARAGRAPH_TITLE fall to the else branch and get a paragraph holder.
            ViewType.HEADER_IMAGE_AFTER ->
                ImageAfterHeaderHolder(parent.inflate(R.layout.or_article_native_header_image_after_holder))
            else ->
                ParagraphHolder(parent.inflate(R.layout.or_article_native_paragraph_holder))
        }
    }

    enum class ViewType {
        IMAGE,
        QUOTE_AUTHOR,
        INTRODUCTION,
        PARAGRAPH,
        PARAGRAPH_TITLE,
        HEADER_IMAGE_AFTER,
    }

    /**
     * Each item carries its own nullable text size and line spacing multipliers and nav toggle
     * callback, all null by default and mutable after construction.
     */
    abstract class ArticleNativeItem(
        type: ViewType,
        var textSizeMultiplier: Double? = null,
        var lineSpacingMultiplier: Double? = null,
        var onToggleNavListener: ((Boolean) -> Unit)? = null,
    ) : ViewTypedItem<ViewType>(type)

    abstract class ArticleNativeViewHolder(view: View) : BaseViewHolder<ViewType, ArticleNativeItem>(view)

    class ArticleNativeDiffCallback : DiffUtil.ItemCallback<ArticleNativeItem>() {
        /**
         * Both checks use the items' equals, so whether a row is kept, updated or replaced depends
         * on how the item subclasses define equality.
         */
        override fun areItemsTheSame(oldItem: ArticleNativeItem, newItem: ArticleNativeItem): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: ArticleNativeItem, newItem: ArticleNativeItem): Boolean = oldItem == newItem
    }
}
