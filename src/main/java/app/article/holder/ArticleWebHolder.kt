/*
 * Hosts a web view for ArticlesPageWebModel items inside the advert adapter. bindModel loads the
 * page URL. updateModel applies the reader settings to the same web view without reloading. Items
 * of any other class are ignored by both.
 */
package app.article.holder

import android.view.View
import app.reader.content.AdvertAdapter
import app.reader.content.AdvertAdapter.AdItem
import app.ui.binding.OrWebViewBinding
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import views.applyWindowInsets
import com.evdarix.onereader.feature.article.model.ArticlesPageWebModel

class ArticleWebHolder(view: View) : AdvertAdapter.AdViewHolder(view) {

    companion object {
        private val TAG = ArticleWebHolder::class.java.simpleName
    }

    private var binding: OrWebViewBinding? = OrWebViewBinding.bind(itemView)

    /**
     * The insets callback copies all four inset sides onto the root padding; the root's insets
     * listener is then set to null.
     */
    init {
        binding?.root?.let { root ->
            applyWindowInsets(root) {
                binding?.root?.updatePadding(
                    left = it.left,
                    top = it.top,
                    right = it.right,
                    bottom = it.bottom
                )
            }
        }
        binding?.root?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
    }

    override fun bindModel(model: AdItem) {
        if (model is ArticlesPageWebModel) {
            // The page is loaded only here, so updateModel calls change settings without reloading
            // the page.
            binding?.webView?.loadUrl(model.url)
        }
    }

    override fun updateModel(model: AdItem) {
        if (model is ArticlesPageWebModel) {
            binding?.webView?.run {
                // A null listener or multiplier is skipped and leaves the web view's earlier value
                // in place; multipliers are widened to Double.
                model.onToggleNavListener?.let(::setScrollListener)
                model.lineSpacingMultiplier?.let { setLineSpacingMuliplier(it.toDouble()) }
                model.textSizeMultiplier?.let { setTextSizeMultiplier(it.toDouble()) }
                // The display mode has no null check and is applied on every update.
                setDisplayMode(model.displayMode)
            }
        }
    }
}
