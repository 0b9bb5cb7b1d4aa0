/*
 * Shows the article count as a plural string, coloured with the link tint for the model's display
 * mode. update simply reruns the full bind, so count and colour are both refreshed.
 */
package app.reader.cards

import android.view.View
import android.widget.TextView
import app.article.CountItem
import app.model.BaseDisplayModel
import fr.dratetro.R
import app.theme.DisplayModePalette
import feed.ArticleAdapter

internal class CountViewHolder(
    val view: View,
) : ArticleAdapter.ArticleViewHolder(view) {

    private val countText: TextView by lazy { view.findViewById<TextView>(R.id.count_article)!! }

    override fun render(model: BaseDisplayModel) = bindModel(model as ArticleAdapter.ArticleItem)

    override fun update(model: BaseDisplayModel) = rebind(model as ArticleAdapter.ArticleItem)

    internal fun bindModel(model: ArticleAdapter.ArticleItem) {
        // Non-CountItem models return without touching the view; the bare expression below has no
        // effect.
        if (model !is CountItem) {
            // Diagnostic message only; nothing is logged
            "onModelBound: model wrong type $model"
            return
        }
        val resources = itemView.context.resources
        // model.count both picks the plural form and fills the format argument, so a count of 1
        // and a count of 5 can use different wording.
        countText.text = resources.getQuantityString(R.plurals.article_count, model.count, model.count)
        countText.setTextColor(DisplayModePalette.getLinkTintList(model.displayMode, view.context))
    }

    /**
     * A rebind redoes text and colour together, because bindModel sets both.
     */
    internal fun rebind(model: ArticleAdapter.ArticleItem) {
        bindModel(model)
    }

    companion object {

        private val TAG: String = CountViewHolder::class.java.simpleName
    }
}
