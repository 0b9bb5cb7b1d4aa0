/*
 * Lays out a quote block after the base text binding, using the next item in the adapter. When a
 * quote author follows, bottom spacing and the separator are removed so the author sits right
 * under the quote. Otherwise block spacing, the quote text padding and the separator are set
 * again, which a recycled holder needs after showing the other case.
 */
package app.article.holder

import android.view.View
import app.reader.content.ArticleAdapter
import app.reader.content.ArticleAdapter.ArticleType
import fr.dratetro.R
import app.ui.binding.OrTextDualDividerBinding
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

class ArticleQuoteHolder(view: View) :
    ArticleTextViewHolder(view) {

    companion object {
        private val TAG = ArticleQuoteHolder::class.java.simpleName
    }

    private val binding = OrTextDualDividerBinding.bind(itemView)

    override fun onModelBound(model: ArticleAdapter.ArticleItem) {
        super.onModelBound(model)

        // Assumes this holder is only attached to an ArticleAdapter; any other adapter makes this
        // cast throw.
        val adapter = bindingAdapter as ArticleAdapter

        // The bounds check keeps the last item from looking past the end: at position 4 of 5
        // items, 5 < 5 fails, so that quote keeps full spacing.
        if (bindingAdapterPosition + 1 < adapter.itemCount
            && adapter.getItemViewType(bindingAdapterPosition + 1) == ArticleType.QUOTE_AUTHOR.ordinal
        ) {
            // the quote author follows: no bottom spacing and no separator
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                0
            )
            binding.textView.setPadding(
                binding.textView.paddingLeft,
                binding.textView.paddingTop,
                binding.textView.paddingRight,
                0
            )
            binding.bottomSeparator.hide()
        } else {
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                itemView.context.resources.getDimensionPixelSize(R.dimen.block_spacing)
            )
            binding.textView.setPadding(
                binding.textView.paddingLeft,
                binding.textView.paddingTop,
                binding.textView.paddingRight,
                itemView.context.resources.getDimensionPixelSize(R.dimen.quote_text_bottom_padding)
            )
            binding.bottomSeparator.show()
        }

        // Runs in both branches, so selectability follows the model on every bind.
        setTextSelectable(model.isArticleTextSelectable)
    }
}
