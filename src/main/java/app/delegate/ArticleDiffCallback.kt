/*
 * Tells DiffUtil how to compare articles: the same item means equal title, subtitle and author
 * together.
 */
package app.delegate

import androidx.recyclerview.widget.DiffUtil
import com.evdarix.onereader.data.article.IArticle

class ArticleDiffCallback : DiffUtil.ItemCallback<IArticle>() {
    override fun areItemsTheSame(oldItem: IArticle, newItem: IArticle): Boolean {
        return oldItem.title == newItem.title &&
                oldItem.subtitle == newItem.subtitle &&
                oldItem.author == newItem.author
    }

    override fun areContentsTheSame(oldItem: IArticle, newItem: IArticle): Boolean {
        // Subtitle and author are not checked here, because DiffUtil calls this only after
        // areItemsTheSame has already matched them.
        return oldItem.title == newItem.title &&
                oldItem.images == newItem.images
    }
}
