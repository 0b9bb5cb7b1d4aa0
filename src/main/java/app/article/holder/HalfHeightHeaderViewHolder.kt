/*
 * Binds the half-height article header. The cover image height is capped at half the display
 * height, and the image is loaded with Glide using face crop or center crop. The header texts
 * receive the model, and a tap on the row calls onToggleNavListener with null. Bind and update
 * accept only an ArticleNativeHeaderModel of type HALF_HEIGHT_HEADER, and onModelUpdated does
 * nothing past that check.
 */
package app.article.holder

import android.content.Context
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.facecrop.FaceCropTransform
import app.reader.content.ArticleAdapter
import app.reader.content.ArticleAdapter.ArticleType
import app.ui.binding.ArticleHeaderHalfHeightBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel

class HalfHeightHeaderViewHolder(view: View) : ArticleAdapter.ArticleViewHolder(view) {
    private val binding = ArticleHeaderHalfHeightBinding.bind(view)

    override fun onModelBound(model: ArticleAdapter.ArticleItem) {
        if (model !is ArticleNativeHeaderModel || model.type != ArticleType.HALF_HEIGHT_HEADER) {
            Log.w(TAG, "onModelBound: model wrong type $model")
            return
        }

        val windowManager = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Half the default display height in pixels; for example, a 2400 px tall display gives
        // 1200.0f, stored below as 1200.
        val imageHeight = windowManager.defaultDisplay.height / 2.0f

        val layoutParams = binding.coverImage.layoutParams as ConstraintLayout.LayoutParams
        // The cap only limits the cover when its height is a match-constraint dimension in the
        // layout. The params object is edited in place rather than reassigned.
        layoutParams.matchConstraintMaxHeight = imageHeight.toInt()
        with(model) {
            // DATA keeps the source image on disk, so the cropped result is recomputed from that
            // copy rather than downloaded again.
            Glide.with(itemView.context)
                    .load(imageContent?.url)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .let { if (model.isFaceCropEnabled) it.transform(FaceCropTransform()) else it.transform(CenterCrop()) }
                    .into(binding.coverImage)


            binding.headerTexts.setModel(this)
            binding.root.setOnClickListener { onHeaderClicked(model, it) }

            onModelUpdated(model)
        }
    }

    override fun onModelUpdated(model: ArticleAdapter.ArticleItem) {
        if (model !is ArticleNativeHeaderModel || model.type != ArticleType.HALF_HEIGHT_HEADER) {
            Log.w(TAG, "onModelUpdated: model wrong type $model")
            return
        }
    }

    companion object {
        private fun onHeaderClicked(model: ArticleAdapter.ArticleItem, view: View) {
            model.onToggleNavListener?.invoke(null)
        }

        private val TAG = HalfHeightHeaderViewHolder::class.java.simpleName
    }
}
