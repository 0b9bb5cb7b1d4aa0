/*
 * Feeds ArticleItem models into a RecyclerView, turning each item's ArticleType into one of twenty
 * layouts and the holder class that draws it. The type's ordinal is the view type, so
 * getItemViewType and onCreateViewHolder meet through a cached values array. Binding goes through
 * the holder's bind2. Of the view lifecycle events, recycling is the one passed on to the holder,
 * after the base adapter's own handling. List updates are diffed by plain equality of the items.
 */
package app.reader.content

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import alerts.AlertViewHolder
import app.article.holder.ArticleImageHeaderHolder
import app.article.holder.ArticleNoImageHeaderHolder
import app.article.holder.ArticlePlaceholderHolder
import app.article.holder.ArticleQuoteHolder
import app.article.holder.ArticleSectionViewHolder
import app.article.holder.ArticleTextHolder
import app.article.holder.ArticleTextViewHolder
import app.article.holder.FullHeightHeaderViewHolder
import app.article.holder.HalfHeightHeaderViewHolder
import app.article.holder.NativeImageViewHolder
import app.article.holder.NativeTextViewHolder
import app.article.holder.NextArticleViewHolder
import app.article.holder.ParentIssueViewHolder
import app.model.BaseDisplayModel
import fr.dratetro.R
import com.evdarix.onereader.utils.inflate

class ArticleAdapter :
    ListAdapter<ArticleAdapter.ArticleItem, ArticleAdapter.ArticleViewHolder>(DiffCallback()) {

    companion object {
        /**
         * Cached because values() makes a new array per call; its index order is the declaration
         * order of ArticleType, which getItemViewType relies on.
         */
        private val types = ArticleType.values()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.bind2(getItem(position))
    }

    override fun onViewRecycled(holder: ArticleViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        // Example: a PARAGRAPH item has ordinal 5, so getItemViewType returns 5, types[5] is
        // PARAGRAPH, and an ArticleTextViewHolder on cell_article_paragraph is made.
        val viewHolderId = types[viewType]
        // The when has no else and covers every ArticleType, so a new constant will not compile
        // until it gets a branch here.
        return when (viewHolderId) {
            ArticleType.NO_IMAGE_HEADER -> ArticleNoImageHeaderHolder(parent.inflate(R.layout.cell_header_no_image))
            ArticleType.HALF_HEIGHT_HEADER -> HalfHeightHeaderViewHolder(parent.inflate(R.layout.cell_header_half_height))
            ArticleType.FULL_HEIGHT_HEADER -> FullHeightHeaderViewHolder(parent.inflate(R.layout.cell_header_full_height))
            ArticleType.HALF_WIDTH_HEADER -> ArticleImageHeaderHolder(parent.inflate(R.layout.cell_header_half_with))
            // Eight types share ArticleTextViewHolder with different layouts; since each keeps its
            // own view type, RecyclerView pools them apart and never rebinds a paragraph view as a
            // heading.
            ArticleType.PARAGRAPH -> ArticleTextViewHolder(parent.inflate(R.layout.cell_article_paragraph))
            ArticleType.HEADING -> ArticleTextViewHolder(parent.inflate(R.layout.cell_article_heading))
            ArticleType.INTER_TITLE -> ArticleTextViewHolder(parent.inflate(R.layout.cell_article_inter_title))
            ArticleType.NOTE -> ArticleTextHolder(parent.inflate(R.layout.cell_article_note))
            ArticleType.IMAGE -> NativeImageViewHolder(parent.inflate(R.layout.cell_article_image))
            ArticleType.SECTION -> ArticleSectionViewHolder(parent.inflate(R.layout.cell_article_section))
            ArticleType.SUB_THEME -> ArticleTextViewHolder(parent.inflate(R.layout.cell_article_sub_theme))
            ArticleType.ANSWER -> ArticleTextViewHolder(parent.inflate(R.layout.cell_article_answer))
            ArticleType.QUESTION -> ArticleTextViewHolder(parent.inflate(R.layout.cell_article_question))
            ArticleType.QUOTE -> ArticleQuoteHolder(parent.inflate(R.layout.cell_article_quote))
            ArticleType.QUOTE_AUTHOR -> ArticleTextViewHolder(parent.inflate(R.layout.cell_article_quote_author))
            ArticleType.DROP_CAP -> NativeTextViewHolder(parent.inflate(R.layout.cell_article_drop_cap))
            ArticleType.CAPTION -> ArticleTextViewHolder(parent.inflate(R.layout.cell_article_caption))
            ArticleType.PARENT_ISSUE -> ParentIssueViewHolder(parent.inflate(R.layout.cell_article_parent_issue))
            ArticleType.NEXT_ARTICLE -> NextArticleViewHolder(parent.inflate(R.layout.cell_next_article))
            ArticleType.EMPTY_BOTTOM_PADDING -> ArticlePlaceholderHolder(parent.inflate(R.layout.cell_article_bottom_placeholder))
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<ArticleItem>() {
        /**
         * equals decides both checks, so an item that stops equaling its old version is removed
         * and reinserted rather than reported as changed, and areContentsTheSame on a matched pair
         * always returns true.
         */
        override fun areItemsTheSame(oldItem: ArticleItem, newItem: ArticleItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ArticleItem, newItem: ArticleItem): Boolean {
            return oldItem == newItem
        }
    }

    enum class ArticleType {
        /**
         * The ordinals of these constants are the view types, so IMAGE is 0 and PARAGRAPH is 5;
         * reordering them only changes those numbers, but each constant must stay mapped in
         * onCreateViewHolder.
         */
        IMAGE,
        FULL_HEIGHT_HEADER, HALF_HEIGHT_HEADER, NO_IMAGE_HEADER, HALF_WIDTH_HEADER,
        PARAGRAPH, NOTE, INTER_TITLE, SECTION, HEADING, QUESTION, ANSWER, QUOTE, QUOTE_AUTHOR, SUB_THEME,
        DROP_CAP, CAPTION, PARENT_ISSUE, NEXT_ARTICLE, EMPTY_BOTTOM_PADDING
    }

    /**
     * Hands the adapter's item to onModelBound when bound and to onModelUpdated when it changes.
     */
    abstract class ArticleViewHolder(view: View) : AlertViewHolder(view) {
        /**
         * The cast throws ClassCastException if the model handed in is not an ArticleItem.
         */
        override fun render(data: BaseDisplayModel) = onModelBound(data as ArticleItem)
        override fun update(data: BaseDisplayModel) = onModelUpdated(data as ArticleItem)
        open fun onModelBound(model: ArticleItem) {}
        open fun onModelUpdated(model: ArticleItem) {}
    }

    /**
     * The multiplier and listener fields are mutable and stay null unless set;
     * isArticleTextSelectable is open so a subclass may override it, and it is false otherwise.
     */
    abstract class ArticleItem(override val type: ArticleType,
                               var textSizeMultiplier: Double? = null,
                               var lineSpacingMultiplier: Double? = null,
                               open val isArticleTextSelectable: Boolean = false,
                               var onToggleNavListener: ((Boolean?) -> Unit)? = null,
                               var onClickListener: ((View, Any?) -> Unit)? = null
                              ) : BaseDisplayModel(type)
}
