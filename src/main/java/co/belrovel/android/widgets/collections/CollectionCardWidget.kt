/*
 * Shows a collection card with the collection's name, its formatted item count and an optional
 * image, and reports taps as the collection id. Each bind forces the card to a fixed size from
 * dimension resources. When an image URL exists, the URL is built for that size and loaded with
 * Glide. When there is no URL, or the load fails, the background widget shows the model's category
 * color instead.
 */
package co.belrovel.android.widgets.collections

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import co.belrovel.android.GlideRequestListener
import fr.dratetro.R
import co.belrovel.android.ui.databinding.WidgetCollectionCardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import images.ImageUrlBuilder
import model.CollectionUiModel

class CollectionCardWidget : CardView {

    /**
     * The size is read from dimension resources. It is used both for the card's layout params and
     * for the size requested in the image URL.
     */
    private val imageWidth: Int
    private val imageHeight: Int

    private val binding = WidgetCollectionCardBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * This runs after `binding` is initialized, because property initializers and init blocks
     * execute in declaration order.
     */
    init {
        radius = resources.getDimensionPixelSize(R.dimen.collection_card_radius).toFloat()
        elevation = 0f

        // `getDimension` returns a float, and `toInt` truncates it, while the radius above uses
        // the rounded `getDimensionPixelSize`.
        imageWidth = resources.getDimension(R.dimen.collection_card_width).toInt()
        imageHeight = resources.getDimension(R.dimen.collection_card_height).toInt()
    }

    fun bind(uiModelAndListener: UiModelAndListener) {
        val (uiModel, listener) = uiModelAndListener

        // This throws if the card has no layout params, so `bind` must run after the card has been
        // added to a parent.
        val lp = (layoutParams as? ViewGroup.LayoutParams)
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

        lp.width = imageWidth
        lp.height = imageHeight
        layoutParams = lp

        // Clearing the old bitmap keeps a reused card from showing the previous collection's image
        // while the new one loads.
        binding.imageView.setImageBitmap(null)
        // The subtitle view gets the name, and the title view gets the formatted count string.
        binding.subtitleView.text = uiModel.name
        val subtitle = resources.getString(R.string.collection_item_count, uiModel.count)
        binding.titleView.text = subtitle

        // The image view is hidden when there is no URL. The elvis branch then paints the category
        // color.
        uiModel.imageUrl.let { imageUrl ->
            binding.imageView.isVisible = imageUrl != null
            imageUrl?.let {
                val url = ImageUrlBuilder.build(
                    it,
                    true,
                    imageWidth,
                    imageHeight
                )
                // Glide's `into` returns a non-null target, so the elvis fallback after this block
                // runs only when `imageUrl` is null.
                Glide.with(this).load(url)
                    .listener(createImageLoadListener(uiModel.background))
                    .into(binding.imageView)
            } ?: binding.backgroundWidget.applyCategoryColor(uiModel.background)
        }

        setOnClickListener {
            onCardClicked(listener, uiModel, it)
        }
    }

    /**
     * The failure callback paints the category background color so the card is not left blank when
     * the image cannot be loaded.
     */
    private fun createImageLoadListener(background: Int): GlideRequestListener<Drawable> {
        return object : GlideRequestListener<Drawable>() {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                binding.backgroundWidget.applyCategoryColor(background)
                // The base listener's result tells Glide whether the failure counts as handled.
                return super.onLoadFailed(e, model, target, isFirstResource)
            }
        }
    }

    private fun onCardClicked(listener: CollectionCardListener, uiModel: CollectionUiModel, view: View) {
        listener.onCollectionClicked(uiModel.id)
    }

    /**
     * A holder with value equality over both fields, plus destructuring support so `bind` can
     * unpack it.
     */
    class UiModelAndListener(
        val uiModel: CollectionUiModel,
        val listener: CollectionCardListener
    ) {
        operator fun component1(): CollectionUiModel = this.uiModel
        operator fun component2(): CollectionCardListener = this.listener

        override fun toString(): String =
            "UIModelAndListener(" + "uiModel=" + this.uiModel + ", " + "listener=" + this.listener + ")"

        override fun hashCode(): Int {
            var result = this.uiModel.hashCode()
            // This combines the two hashes as 31 * h(uiModel) + h(listener). For example, hashes 2
            // and 5 give 67.
            result = result * 31 + this.listener.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UiModelAndListener) return false
            if (this.uiModel != other.uiModel) return false
            if (this.listener != other.listener) return false
            return true
        }
    }
}
