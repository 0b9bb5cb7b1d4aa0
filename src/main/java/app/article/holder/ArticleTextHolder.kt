/*
 * Sets up a plain article text block after the base text binding. Top and bottom padding are each
 * full block spacing unless the neighbouring item on that side is a note, in which case that side
 * gets 0. onModelUpdated colours the divider for the current display mode, so a mode change
 * recolours it without recomputing padding.
 */
package app.article.holder

import android.view.View
import androidx.core.content.ContextCompat
import app.reader.content.ArticleAdapter
import app.reader.content.ArticleAdapter.ArticleType
import fr.dratetro.R
import app.ui.binding.OrTextDividerBinding
import com.evdarix.onereader.data.DisplayMode

class ArticleTextHolder(view: View) :
    ArticleTextViewHolder(view) {

    companion object {
        private val TAG = ArticleTextHolder::class.java.simpleName
    }

    private val binding = OrTextDividerBinding.bind(itemView)

    override fun onModelBound(model: ArticleAdapter.ArticleItem) {
        super.onModelBound(model)

        val notLastItemMargin = itemView.context.resources
            .getDimensionPixelSize(R.dimen.block_spacing)

        val adapter = bindingAdapter as ArticleAdapter

        // no spacing on a side that touches a note
        val bottomMargin = if ((bindingAdapterPosition + 1) < adapter.itemCount &&
            adapter.getItemViewType(bindingAdapterPosition + 1) == ArticleType.NOTE.ordinal
        ) 0
        else notLastItemMargin

        // At position 0 the previous-item check fails, so the first block gets full top spacing;
        // with a note at position 2, the block at position 1 gets 0 bottom padding.
        val topMargin = if ((bindingAdapterPosition - 1) >= 0 &&
            adapter.getItemViewType(bindingAdapterPosition - 1) == ArticleType.NOTE.ordinal
        ) 0
        else notLastItemMargin

        with(binding.container) {
            setPadding(
                paddingStart,
                topMargin,
                this.paddingEnd,
                bottomMargin
            )
        }

        setTextSelectable(model.isArticleTextSelectable)
    }

    override fun onModelUpdated(model: ArticleAdapter.ArticleItem) {
        super.onModelUpdated(model)
        // The when covers all three display modes, and each maps to its own divider colour.
        binding.divider.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context, when (model.displayMode) {
                    DisplayMode.DARK -> R.color.divider_dark
                    DisplayMode.LIGHT -> R.color.divider_light
                    DisplayMode.AUTO -> R.color.divider_auto
                }
            )
        )
    }
}
