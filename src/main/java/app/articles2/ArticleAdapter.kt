/*
 * Shows a list of articles in a RecyclerView, with updates diffed by ArticleDiffCallback.
 * getItemViewType picks one of three layouts, onCreateViewHolder inflates it, and onBindViewHolder
 * passes the article, assets repository, thumbnail flag and click callback to the holder. A
 * holder's task is cancelled both when it is detached from the window and when it is recycled.
 */
package app.articles2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.assets.AssetsRepository
import app.delegate.ArticleDiffCallback
import app.reader.cards.ArticleViewHolder
import fr.dratetro.R
import com.evdarix.onereader.data.article.IArticle

class ArticleAdapter(private val assetsRepository: AssetsRepository, private val showThumbnails: Boolean, private val articleClickListener: (IArticle) -> Unit) : ListAdapter<IArticle, ArticleViewHolder>(ArticleDiffCallback()) {

    companion object {
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_FOOTER = 2
    }

    /**
     * The null check comes before the position check, so a null last entry gets the placeholder
     * type 0 and not the footer; with 10 entries, position 9 gets VIEW_TYPE_FOOTER.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position) == null -> 0
            position == itemCount - 1 -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val layout = when (viewType) {
            0 -> R.layout.article_placeholder
            VIEW_TYPE_FOOTER -> R.layout.article_last_item
            else -> R.layout.article_item
        }
        return ArticleViewHolder(
            LayoutInflater.from(parent.context).inflate(layout, parent, false),
        )
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val article = getItem(position)
        // Null entries are left unbound and show the placeholder layout as it was inflated.
        article?.let {
            holder.bind(
                article,
                assetsRepository,
                showThumbnails,
                articleClickListener
            )
        }
    }

    override fun onViewDetachedFromWindow(holder: ArticleViewHolder) {
        super.onViewDetachedFromWindow(holder)

        holder.cancelTask()
    }

    override fun onViewRecycled(holder: ArticleViewHolder) {
        super.onViewRecycled(holder)

        holder.cancelTask()
    }

}
