/*
 * Both binding calls do nothing, so the inflated layout is shown unchanged.
 */
package app.article.holder

import android.view.View
import app.reader.content.ArticleAdapter

class ArticlePlaceholderHolder(view: View) :
    ArticleAdapter.ArticleViewHolder(view) {

    override fun onModelBound(model: ArticleAdapter.ArticleItem) {
    }

    override fun onModelUpdated(model: ArticleAdapter.ArticleItem) {
    }
}
