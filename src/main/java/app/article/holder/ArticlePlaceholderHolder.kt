package app.article.holder

import android.view.View
import app.reader.content.ArticleNativeAdapter

class ArticlePlaceholderHolder(view: View) :
    ArticleNativeAdapter.ArticleViewHolder(view) {

    /**
     * There is nothing to bind; the view shows as laid out, whatever the item.
     */
    override fun bindModel(model: ArticleNativeAdapter.ArticleItem) {
    }

    override fun updateModel(model: ArticleNativeAdapter.ArticleItem) {
    }
}
