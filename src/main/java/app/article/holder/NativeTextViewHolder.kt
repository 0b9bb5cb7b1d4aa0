/*
 * Shows a native article text block in a recycled row. bindText sets the content, then
 * updateSpacing applies line spacing, text size, the navigation-toggle click and the display mode,
 * and finally selectability is set. update runs only updateSpacing, so these settings can change
 * without resetting the text.
 */
package app.article.holder

import android.view.View
import app.model.BaseDisplayModel
import app.reader.content.ArticleAdapter.ArticleItem
import app.reader.content.ArticleAdapter.ArticleViewHolder
import app.ui.binding.NativeTextBinding
import com.evdarix.onereader.feature.article.model.ArticleNativeTextModel

private val TAG: String = NativeTextViewHolder::class.java.simpleName

class NativeTextViewHolder(
    view: View
) : ArticleViewHolder(view) {

    private val binding = NativeTextBinding.bind(view)

    override fun render(model: BaseDisplayModel) {
        bindText(model as ArticleItem)
    }

    override fun update(model: BaseDisplayModel) {
        updateSpacing(model as ArticleItem)
    }

    fun bindText(model: ArticleItem) {
        // Any other item type returns without touching the view.
        if (model !is ArticleNativeTextModel) {
            StringBuilder().append("onModelBound: model wrong type ").append(model)
            return
        }
        binding.textView.setText(model.content)
        updateSpacing(model)
        setSelectable(model.isArticleTextSelectable)
    }

    private fun setSelectable(selectable: Boolean) {
        binding.textView.setTextIsSelectable(selectable)
    }

    fun updateSpacing(model: ArticleItem) {
        // Same type guard as bindText: a different model leaves the current spacing and mode
        // untouched.
        if (model !is ArticleNativeTextModel) {
            StringBuilder().append("onModelUpdated: model wrong type ").append(model)
            return
        }
        with(binding) {
            // A null multiplier leaves the view's current value as it is, which may be the value
            // from a previous bind.
            model.lineSpacingMultiplier?.let {
                textView.setLineSpacingMultiplier(it)
            }
            model.textSizeMultiplier?.let {
                textView.setTextSizeMultiplier(it)
            }
            // Clicks that should toggle navigation call the model's callback with a null argument.
            model.onToggleNavListener?.let { callback ->
                textView.setShouldHideNavListener(View.OnClickListener {
                    callback.invoke(null)
                })
            }
            textView.setDisplayMode(model.displayMode)
        }
    }
}
