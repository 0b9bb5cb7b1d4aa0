/*
 * Renders one text block of an article from HTML and hides the view when the content is blank.
 * onModelBound sets the text, then calls onModelUpdated, which handles only line spacing, text
 * size, link clicks and display mode. Styling can therefore be refreshed without parsing the HTML
 * again. The class is open, and subclasses can toggle selection through setTextSelectable.
 */
package app.article.holder

import android.util.Log
import android.view.View
import app.reader.content.ArticleAdapter
import fr.dratetro.R
import androidx.core.text.HtmlCompat
import com.evdarix.onereader.feature.article.model.ArticleNativeTextModel
import com.evdarix.onereader.feature.base.view.OrTextView
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

open class ArticleTextViewHolder(view: View) : ArticleAdapter.ArticleViewHolder(view) {
    /**
     * requireViewById throws if the layout has no text_view, so a wrong layout fails on first use
     * rather than with a null later.
     */
    private val textView: OrTextView by lazy { itemView.requireViewById<OrTextView>(R.id.text_view) }

    override fun onModelBound(model: ArticleAdapter.ArticleItem) {
        if (model !is ArticleNativeTextModel) {
            Log.w(TAG, "onModelUpdated: model wrong type $model")
            return
        }

        with(model) {
            // Whitespace-only content also counts as blank; the hidden view keeps whatever text it
            // last showed.
            if (content.isBlank()) {
                textView.hide()
            } else {
                textView.text = HtmlCompat.fromHtml(model.content, 0, null, null)
                textView.show()
            }
            onModelUpdated(model)
            setTextSelectable(model.isArticleTextSelectable)
        }
    }

    /**
     * Set a boolean value indicating if text has to be selectable or not
     */
    protected fun setTextSelectable(selectable: Boolean) {
        textView.setTextIsSelectable(selectable)
    }

    override fun onModelUpdated(model: ArticleAdapter.ArticleItem) {
        if (model !is ArticleNativeTextModel) {
            Log.w(TAG, "onModelUpdated: model wrong type $model")
            return
        }
        // A null multiplier leaves the value already on the view, which for a recycled holder may
        // come from an earlier model.
        model.lineSpacingMultiplier?.let {
            textView.setLineSpacingMultiplier(it.toDouble())
        }

        model.textSizeMultiplier?.let {
            textView.setTextSizeMultiplier(it.toDouble())
        }

        model.onToggleNavListener?.let {
            textView.setLinkClickListener(it)
        }

        textView.applyDisplayMode(model.displayMode)
    }

    companion object {
        private val TAG = ArticleTextViewHolder::class.java.simpleName
    }
}
