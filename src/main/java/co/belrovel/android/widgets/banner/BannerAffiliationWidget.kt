/*
 * Shows an affiliation banner by loading the model's image with Glide into an image view's
 * background, rounding the card corners, setting the title and reporting clicks to a listener as
 * the banner id. The layout is inflated into this view once, at construction. Each bind call
 * clears the previous image target before starting a new load, so a reused widget does not get a
 * late image from its earlier model.
 */
package co.belrovel.android.widgets.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.belrovel.android.ui.databinding.WidgetBannerAffiliationBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import uimodels.BannerAffiliationUIModel
import uimodels.RoundedCornerTransformation

class BannerAffiliationWidget(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding: WidgetBannerAffiliationBinding = WidgetBannerAffiliationBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private var imageTarget: CustomTarget<Drawable>? = null

    fun bind(bannerAffiliationUIModel: BannerAffiliationUIModel, bannerListener: BannerListener) {
        // Clearing the old target cancels its pending load and triggers its onLoadCleared.
        imageTarget?.let { Glide.with(context).clear(it) }
        imageTarget = Glide.with(context)
            .load(bannerAffiliationUIModel.imageUrl)
            .into(
                object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The drawable is set as the background rather than the image content.
                        binding.imageView.background = resource
                    }
                    // A cleared request replaces the background with the placeholder.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.imageView.background = placeholder
                    }
                }
            )
        // The corner shape comes from the model, with an 8-pixel radius.
        binding.cardView.applyCorners(RoundedCornerTransformation(cornerType = bannerAffiliationUIModel.cornerType, radius = 8f))
        binding.titleView.text = bannerAffiliationUIModel.title
        binding.root.setOnClickListener { onBannerClick(bannerListener, bannerAffiliationUIModel, it) }
    }

    private fun onBannerClick(
        bannerListener: BannerListener,
        bannerAffiliationUIModel: BannerAffiliationUIModel,
        it: View
    ) {
        // Only the id reaches the listener; the clicked view is not used.
        bannerListener.onBannerClicked(bannerAffiliationUIModel.id)
    }
}
