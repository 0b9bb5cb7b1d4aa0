/*
 * A CardView that displays one banner model. The bind method does the work: it sizes the card to
 * full width and a fixed height, sets the content padding, fills in the two text views and styles
 * the inner card. It makes the inner card clickable only when the model has a deeplink. The image
 * goes through loadImage, which builds a URL from the model's image and the screen width and
 * height, then hands it to Coil. bind either calls loadImage at once or waits for the first layout
 * pass through a listener that removes itself.
 */
package co.belrovel.android.widgets.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import co.belrovel.android.screenHeight
import co.belrovel.android.screenWidth
import fr.dratetro.R
import co.belrovel.android.ui.databinding.BannerWidgetBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.UIModelAndListener
import coil.load
import images.ImageUrlBuilder
import app.uimodels2.BannerUIModel

class BannerWidget(context: Context) : CardView(context) {
    /**
     * Inflated with this card as the parent, so the bound views become children of the card.
     */
    private val binding = BannerWidgetBinding.inflate(LayoutInflater.from(context), this)

    init {
        elevation = 0f
    }

    /**
     * Precondition: the view must already have layout params, because updateLayoutParams casts the
     * existing params and throws when they are null.
     */
    fun bind(uiModelAndListener: UIModelAndListener<BannerUIModel>) {
        val uiModel = uiModelAndListener.uiModel
        val listener = uiModelAndListener.listener

        // Set layout parameters
        updateLayoutParams<ViewGroup.LayoutParams> {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // getDimension returns a float in pixels, and toInt truncates it, whereas the padding
            // below uses getDimensionPixelSize.
            height = resources.getDimension(R.dimen.banner_height).toInt()
        }

        // CardView content padding insets the children inside the card; the same horizontal
        // dimension is used for both left and right.
        setContentPadding(
            resources.getDimensionPixelSize(R.dimen.banner_padding_horizontal),
            resources.getDimensionPixelSize(R.dimen.banner_padding_top),
            resources.getDimensionPixelSize(R.dimen.banner_padding_horizontal),
            resources.getDimensionPixelSize(R.dimen.banner_padding_bottom),
        )

        // The image URL depends on the screen size, so load it once the view has been laid out
        if (isLaidOut && !isLayoutRequested) {
            loadImage(uiModel)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removed before loading so the image loads only once; otherwise every later
                    // layout change would start another request.
                    view.removeOnLayoutChangeListener(this)
                    loadImage(uiModel)
                }
            })
        }

        with(binding) {
            bannerCardImage.setBackgroundColor(ContextCompat.getColor(context, R.color.banner_cover_background))
            bannerGroupText.text = uiModel.title
            bannerGroupTitle.text = uiModel.subtitle
            bannerCard.apply {
                setRadius(resources.getDimensionPixelSize(R.dimen.banner_corner_radius).toFloat())
                setElevation(0f)
                setCardBackgroundColor(ContextCompat.getColor(context, R.color.banner_card_background))
            }

            // Set click listener if the banner has a deeplink
            if (uiModel.deeplink != null) {
                bannerCard.isClickable = true
                bannerCard.setOnClickListener {
                    // The listener may be null, in which case a click does nothing; the whole
                    // model travels with the action.
                    listener?.onBlockAction(BlockAction.OpenBannerDeeplink(uiModel))
                }
            } else {
                bannerCard.isClickable = false
            }
        }
    }

    private fun loadImage(uiModel: BannerUIModel) {
        // A null URL from the builder is replaced so that load always receives a non-null String.
        binding.bannerCardImage.load(
            ImageUrlBuilder.build(
                uiModel.image,
                smartCrop = false,
                width = screenWidth(),
                height = screenHeight(),
            ) ?: "",
        ) {
            // One drawable serves as both placeholder and error image, so a failed load looks the
            // same as one still in progress.
            placeholder(R.drawable.banner_placeholder)
            error(R.drawable.banner_placeholder)
        }
    }
}
