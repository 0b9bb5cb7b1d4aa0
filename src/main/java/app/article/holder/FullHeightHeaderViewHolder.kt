/*
 * Binds the full-height article header. The cover image is loaded with Glide into
 * binding.closeButton, and the header texts receive the model. A tap anywhere on the row calls the
 * model's onToggleNavListener with null, and an issue logo is shown when the model has one. Bind
 * and update accept only an ArticleNativeHeaderModel whose type is FULL_HEIGHT_HEADER, and
 * onModelUpdated does nothing beyond that check.
 */
package app.article.holder

import android.util.Log
import android.view.View
import app.facecrop.FaceCropTransform
import app.reader.content.ArticleAdapter
import app.reader.content.ArticleAdapter.ArticleType
import app.ui.binding.ArticleHeaderFrameBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

class FullHeightHeaderViewHolder(view: View) : ArticleAdapter.ArticleViewHolder(view) {
    private val binding = ArticleHeaderFrameBinding.bind(view)

    override fun onModelBound(model: ArticleAdapter.ArticleItem) {
        if (model !is ArticleNativeHeaderModel || model.type != ArticleType.FULL_HEIGHT_HEADER) {
            Log.w(TAG, "onModelBound: model wrong type $model")
            return
        }

        with(model) {
            // High priority puts this load ahead of normal ones. DATA caches the downloaded source
            // rather than the transformed result, so switching between face crop and center crop
            // reuses the disk copy.
            Glide.with(itemView.context)
                    .load(imageContent?.url)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .let { if (model.isFaceCropEnabled) it.transform(FaceCropTransform()) else it.transform(CenterCrop()) }
                    .into(binding.closeButton)

            binding.headerTexts.setModel(this)
            binding.root.setOnClickListener { onHeaderClicked(model, it) }

            // Hiding in the else branch matters because holders are recycled; otherwise a logo
            // from an earlier header would stay on screen.
            if (issueLogo != null) {
                binding.logoImage.show()
                Glide.with(itemView.context).load(issueLogo).into(binding.logoImage)
            } else {
                binding.logoImage.hide()
            }

            onModelUpdated(model)
        }
    }

    override fun onModelUpdated(model: ArticleAdapter.ArticleItem) {
        if (model !is ArticleNativeHeaderModel || model.type != ArticleType.FULL_HEIGHT_HEADER) {
            Log.w(TAG, "onModelUpdated: model wrong type $model")
            return
        }
    }

    companion object {
        private fun onHeaderClicked(model: ArticleAdapter.ArticleItem, view: View) {
            model.onToggleNavListener?.invoke(null)
        }

        private val TAG = FullHeightHeaderViewHolder::class.java.simpleName
    }
}
