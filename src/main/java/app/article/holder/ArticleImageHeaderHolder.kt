/*
 * Shows an article header that pairs a cover image with the shared header texts, only for
 * ArticleNativeHeaderModel items of the half-width header type. onModelBound loads the image
 * through Glide, fills the texts, the click handler and an optional caption, then calls
 * onModelUpdated. onModelUpdated only reapplies the display mode, so a mode change can be pushed
 * without reloading the image.
 */
package app.article.holder

import android.view.View
import app.reader.content.ArticleAdapter
import app.reader.content.ArticleAdapter.ArticleType
import app.ui.binding.ArticleHeaderHalfWidthBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import app.facecrop.FaceCropTransform
import androidx.core.text.HtmlCompat

class ArticleImageHeaderHolder(view: View) :
    ArticleAdapter.ArticleViewHolder(view) {

    companion object {
        private val TAG = ArticleImageHeaderHolder::class.java.simpleName

        private fun handleClick(
            model: ArticleAdapter.ArticleItem,
            view: View
        ) {
            // A click passes null to the navigation toggle listener; with no listener set, the
            // click does nothing.
            model.onToggleNavListener?.invoke(null)
        }
    }

    private val binding = ArticleHeaderHalfWidthBinding.bind(itemView)

    override fun onModelBound(model: ArticleAdapter.ArticleItem) {
        if (model is ArticleNativeHeaderModel && model.type == ArticleType.HALF_WIDTH_HEADER) {
            Glide.with(itemView.context)
                .load(model.imageContent?.url)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .let {
                    // Face crop is used when the model enables it; otherwise the image is
                    // center-cropped to fill the view.
                    if (model.isFaceCropEnabled) it.transform(FaceCropTransform())
                    else it.transform(CenterCrop())
                }
                .into(binding.coverImage)

            binding.headerTexts.setModel(model)
            binding.root.setOnClickListener { handleClick(model, it) }

            // A null image or caption hides the caption view; otherwise the trimmed caption is
            // parsed as HTML with flag 0 and no image getter or tag handler.
            model.imageContent?.caption?.trim()?.let {
                binding.captionText.show()
                binding.captionText.text = HtmlCompat.fromHtml(it, 0, null, null)
            } ?: binding.captionText.hide()

            // Applies the current display mode right after binding, so a recycled view does not
            // keep the previous item's mode.
            onModelUpdated(model)
        }
    }

    override fun onModelUpdated(model: ArticleAdapter.ArticleItem) {
        if (model is ArticleNativeHeaderModel && model.type == ArticleType.HALF_WIDTH_HEADER) {
            binding.headerTexts.applyDisplayMode(model.displayMode)
        }
    }
}
