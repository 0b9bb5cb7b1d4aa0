/*
 * Shows a text-only article header for ArticleNativeHeaderModel items of the no-image header type,
 * ignoring any other item. Binding fills the header texts, applies the display mode through
 * onModelUpdated and makes a click toggle navigation. Later updates only reapply the display mode.
 */
package app.article.holder

import android.view.View
import app.reader.content.ArticleAdapter
import app.reader.content.ArticleAdapter.ArticleType
import app.ui.binding.ArticleHeaderTextsOnlyBinding
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel

class ArticleNoImageHeaderHolder(view: View) :
    ArticleAdapter.ArticleViewHolder(view) {

    companion object {
        private val TAG = ArticleNoImageHeaderHolder::class.java.simpleName

        private fun handleClick(
            model: ArticleAdapter.ArticleItem,
            view: View
        ) {
            // Passes null to the navigation toggle listener; without a listener, nothing happens.
            model.onToggleNavListener?.invoke(null)
        }
    }

    private val binding = ArticleHeaderTextsOnlyBinding.bind(itemView)

    override fun onModelBound(model: ArticleAdapter.ArticleItem) {
        if (model is ArticleNativeHeaderModel && model.type == ArticleType.NO_IMAGE_HEADER) {
            binding.headerTexts.setModel(model)
            onModelUpdated(model)

            binding.root.setOnClickListener { handleClick(model, it) }
        }
    }

    override fun onModelUpdated(model: ArticleAdapter.ArticleItem) {
        if (model is ArticleNativeHeaderModel && model.type == ArticleType.NO_IMAGE_HEADER) {
            binding.headerTexts.applyDisplayMode(model.displayMode)
        }
    }
}
