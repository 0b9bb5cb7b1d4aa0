/*
 * Binds a rubric row made of one text view. render() casts the model and, for an
 * app.article.RubricItem, sets the selected state, the title and the tap callback. update() leaves
 * content alone and only recolors the text and background from the model's display mode.
 */
package app.reader.cards

import android.view.View
import app.article.holder.ArticleNativePageHolder
import app.article.RubricItem
import app.model.BaseDisplayModel
import app.theme.getAccentTintList
import app.theme.getSurfaceColorValue
import app.ui.binding.TextViewBinding
import feed.RubricAdapter

internal open class RubricViewHolder(view: View) : RubricAdapter.RubricViewHolder(view) {

    private val binding = TextViewBinding.bind(itemView)

    override fun render(model: BaseDisplayModel) {
        // The cast throws ClassCastException if the adapter passes any other display model type.
        bindModel(model as RubricAdapter.RubricItem)
    }

    override fun update(model: BaseDisplayModel) {
        bindTheme(model as RubricAdapter.RubricItem)
    }

    open fun bindModel(model: RubricAdapter.RubricItem) {
        when (model) {
            is app.article.RubricItem -> {
                binding.textView.let {
                    it.isSelected = model.isSelected()
                    it.text = model.title
                }
                // The listener is replaced on every bind, so a recycled row never fires the
                // previous item's callback. A null onClick makes the tap do nothing.
                itemView.setOnClickListener {
                    model.onClick?.invoke()
                }
            }
            else -> {
                ArticleNativePageHolder.TAG
                "onModelBound: model wrong type $model"
            }
        }
    }

    /**
     * Only colors are touched here, so a theme switch can restyle the row without rebinding its
     * text or click handling.
     */
    open fun bindTheme(model: RubricAdapter.RubricItem) {
        val context = itemView.context
        val displayMode = model.displayMode

        with(binding.textView) {
            setTextColor(displayMode.getSurfaceColorValue(context))
            backgroundTintList = displayMode.getAccentTintList(context)
        }
    }
}
