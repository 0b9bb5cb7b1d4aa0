/*
 * Binds a native article image and its optional caption into a recycled list row. bindImage builds
 * one Glide request and picks one of two paths. Face cropping sizes the request to the row's width
 * and a fixed maximum height. Otherwise fit-center sizes it from the image's aspect ratio. The
 * request starts only once the image view has been laid out, which may happen later through a
 * one-shot LayoutChangeListener. update only reapplies the caption's display mode, and onRecycle
 * cancels the pending or shown image.
 */
package app.article.holder

import android.graphics.drawable.Drawable
import android.view.View
import app.facecrop.FaceCropTransform
import app.model.BaseDisplayModel
import app.reader.content.ArticleAdapter.ArticleItem
import app.reader.content.ArticleAdapter.ArticleViewHolder
import fr.dratetro.R
import app.ui.binding.OrTextIconBinding
import article.joinCaptionAndCredit
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evdarix.onereader.feature.article.model.ArticleNativeImageModel
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

private val TAG = NativeImageViewHolder::class.java.simpleName

class NativeImageViewHolder(
    view: View
) : ArticleViewHolder(view) {

    private val binding = OrTextIconBinding.bind(view)
    /**
     * Read from resources once, on first use, and reused for every later bind of this holder.
     */
    private val dimensionOffset by lazy {
        itemView.resources.getDimensionPixelOffset(R.dimen.max_image_height)
    }
    /**
     * Kept as a field so the click listener reads the URL of the most recent bind at the moment of
     * the click.
     */
    private var imageUrl: String = ""

    override fun onRecycle() {
        super.onRecycle()
        // Clearing lets Glide drop the request, so a recycled row neither receives nor keeps
        // showing the previous article's image.
        Glide.with(binding.articleImage).clear(binding.articleImage)
    }

    override fun render(model: BaseDisplayModel) {
        bindImage(model as ArticleItem)
    }

    override fun update(model: BaseDisplayModel) {
        updateDisplayMode(model as ArticleItem)
    }

    private fun setTextSelectable(selectable: Boolean) {
        binding.imageCaption.setTextIsSelectable(selectable)
    }

    private fun getMaxHeight() = dimensionOffset

    fun bindImage(model: ArticleItem) {
        // Any other ArticleItem returns before anything is bound, which leaves the row's earlier
        // contents in place.
        if (model !is ArticleNativeImageModel) {
            StringBuilder().append("onModelBound: model wrong type ").append(model)
            return
        }
        imageUrl = model.imageContent.url
        var requestBuilder: RequestBuilder<Drawable> =
            Glide.with(binding.articleImage)
                .load(imageUrl).priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA)

        val imageCaptionAndCredit = model.imageContent.let {
            it.joinCaptionAndCredit()
        }

        // An empty caption-and-credit string hides the caption view; otherwise the view is shown
        // with that text.
        if (imageCaptionAndCredit.isEmpty()) {
            binding.imageCaption.hide()
        } else {
            binding.imageCaption.text = imageCaptionAndCredit
            binding.imageCaption.show()
        }

        binding.articleImage.setOnClickListener {
            model.onClickListener?.invoke(
                binding.articleImage,
                imageUrl
            )
        }

        // Only images wider than 400 are face-cropped. The target is the row's current width by
        // the maximum height, and the image view's layout params are set to match.
        if (model.isFaceCropEnabled && model.imageContent.width > 400) {
            requestBuilder = requestBuilder.transform(
                FaceCropTransform()
            ).override(
                itemView.width,
                getMaxHeight()
            )

            binding.articleImage.layoutParams.width = itemView.width
            binding.articleImage.layoutParams.height = getMaxHeight()
        } else {
            // Height is capped at the maximum and width follows the aspect ratio. With a maximum
            // of 600, a 1200x800 image gets height 600, ratio 1.5 and an override of 900x600. A
            // 300x200 image keeps its height of 200 and gets 300x200.
            val finalImageHeight = if (model.imageContent.height > getMaxHeight()) {
                getMaxHeight()
            } else {
                model.imageContent.height
            }

            binding.articleImage.layoutParams.height = finalImageHeight
            val ratio = model.imageContent.width.toFloat() / model.imageContent.height
            requestBuilder = requestBuilder.fitCenter().override(
                (finalImageHeight * ratio).toInt(),
                finalImageHeight
            )
        }
        // Load only once the image view has been laid out
        with(binding.articleImage) {
            // A view that is already laid out with no layout pending loads at once; otherwise
            // loading waits for the next layout pass.
            if (isLaidOut && !isLayoutRequested) {
                requestBuilder.into(binding.articleImage)
            } else {
                addOnLayoutChangeListener(LayoutChangeListener(requestBuilder))
            }
        }

        updateDisplayMode(model)
        setTextSelectable(model.isArticleTextSelectable)
    }

    fun updateDisplayMode(model: ArticleItem) {
        binding.imageCaption.applyDisplayMode(model.displayMode)
    }

    inner class LayoutChangeListener(
        private val requestBuilder: RequestBuilder<Drawable>
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The listener removes itself before loading so it fires only once, and a later
            // relayout doesn't start the same request again.
            view.removeOnLayoutChangeListener(this)
            requestBuilder.into(binding.articleImage)
        }
    }
}
