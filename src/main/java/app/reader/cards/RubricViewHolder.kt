package app.reader.cards

import android.view.View
import app.article.holder.ArticleNativePageHolder
import app.article.RubricItem
import app.model.BaseDisplayModel
import app.theme.DisplayModeTints
import app.ui.binding.TextViewBinding
import feed.RubricAdapter

/**
 * Renders a rubric row. render sets the text, the selection and the click action, while update
 * only reapplies display-mode colours, so a theme change leaves text and listener in place.
 */
internal open class RubricViewHolder(view: View) : RubricAdapter.BaseViewHolder(view) {

    private val binding = TextViewBinding.bind(itemView)

    override fun render(model: BaseDisplayModel) {
        bindModel(model as RubricAdapter.RubricModel)
    }

    override fun update(model: BaseDisplayModel) {
        bindTheme(model as RubricAdapter.RubricModel)
    }

    open fun bindModel(model: RubricAdapter.RubricModel) {
        when (model) {
            is app.article.RubricItem -> {
                binding.textView.let {
                    // isSelected sets the view's selected state, which a state-based background or
                    // text colour can follow.
                    it.isSelected = model.isSelected
                    it.text = model.title
                }
                // The listener is replaced on each bind, so a recycled row calls only the current
                // model's onClick; a null onClick makes the tap do nothing.
                itemView.setOnClickListener {
                    model.onClick?.invoke()
                }
            }
            else -> {
                ArticleNativePageHolder.logger()
                "onModelBound: model wrong type $model"
            }
        }
    }

    open fun bindTheme(model: RubricAdapter.RubricModel) {
        val context = itemView.context
        val displayMode = model.displayMode

        with(binding.textView) {
            setTextColor(DisplayModeTints.getSurfaceColorValue(displayMode, context))
            backgroundTintList = DisplayModeTints.getAccentTintList(displayMode, context)
        }
    }
}
