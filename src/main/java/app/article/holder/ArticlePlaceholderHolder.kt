package app.article.holder

import android.view.View
import app.reader.content.ArticleAdapter

class ArticlePlaceholderHolder(view: View) :
    ArticleAdapter.ArticleViewHolder(view) {

    /**
     * There is nothing to bind; the view shows as laid out, whatever the item.
     */
    override fun bindModel(model: ArticleAdapter.ArticleItem) {
    }

    override fun updateModel(model: ArticleAdapter.ArticleItem) {
    }
}
