/*
 * A card that shows one highlighted podcast taken from a list of podcast models. `bind` picks the
 * model at the given position, then sizes and pads the card and loads its illustration. The load
 * runs at once if the view already has a settled layout, and otherwise waits for the first layout
 * change. It then sets the texts and wires both the inner card and the action button to one shared
 * click action. That action reports the whole list and the position to the optional listener.
 */
package co.belrovel.android.widgets.podcasts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import co.belrovel.android.screenHeight
import co.belrovel.android.screenWidth
import fr.dratetro.R
import co.belrovel.android.ui.databinding.HighlightedPodcastWidgetBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.UIModelsPositionAndListener
import co.belrovel.android.widgets.applyBackgroundColor
import coil.load
import images.ImageUrlBuilder
import app.uimodels2.PodcastUIModel

/**
 * Android View showing a highlighted podcast.
 */
class HighlightedPodcastWidget(context: Context) : CardView(context) {

    private val binding =
        HighlightedPodcastWidgetBinding.inflate(LayoutInflater.from(context), this)

    init {
        elevation = 0f
    }

    fun setWidgetColor(value: String?) {
        applyBackgroundColor(color = value)
    }

    fun bind(uiModelAndListener: UIModelsPositionAndListener<PodcastUIModel>) {
        val uiModels = uiModelAndListener.uiModels
        val position = uiModelAndListener.position
        val actionListener = uiModelAndListener.listener
        // Precondition: position must be a valid index of uiModels, or this lookup throws.
        val model = uiModels[position]

        // Precondition: the widget must already have layout params from its parent, because the
        // width and height are written into the existing object.
        layoutParams = layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        setContentPadding(
            resources.getDimensionPixelSize(R.dimen.highlighted_podcast_horizontal_padding),
            resources.getDimensionPixelSize(R.dimen.highlighted_podcast_top_padding),
            resources.getDimensionPixelSize(R.dimen.highlighted_podcast_horizontal_padding),
            resources.getDimensionPixelSize(R.dimen.highlighted_podcast_bottom_padding)
        )

        // A settled layout means the view has been measured with no pending request, so the image
        // can load now; in any other case the load is deferred.
        if (isLaidOut && !isLayoutRequested) {
            binding.imageView.load(
                ImageUrlBuilder.build(model.image, false, screenWidth(), screenHeight()) ?: ""
            ) {
                placeholder(R.drawable.podcast_placeholder)
                error(R.drawable.podcast_placeholder)
            }
        } else {
            // Load the illustration once the view has been laid out
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it fire only once, so later layout passes
                    // do not load the image again.
                    v.removeOnLayoutChangeListener(this)
                    binding.imageView.load(
                        ImageUrlBuilder.build(model.image, false, screenWidth(), screenHeight()) ?: ""
                    ) {
                        placeholder(R.drawable.podcast_placeholder)
                        error(R.drawable.podcast_placeholder)
                    }
                }
            })
        }

        binding.imageView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.podcast_illustration_background
            )
        )

        binding.subtitleView.text = model.title
        binding.titleView.text = model.publicationName

        // One lambda serves both the card and the button, so both emit the same action. When no
        // listener is set, the safe call makes clicks do nothing.
        val clickAction: () -> Unit = {
            actionListener?.onBlockAction(
                BlockAction.StartSinglePodcastContent(
                    uiModels,
                    position,
                    model.properties
                )
            )
        }

        // This is the card inside the inflated layout, not the widget itself. Its radius and
        // colour are styled here, while the outer card keeps the colour from `setWidgetColor`.
        with(binding.cardView) {
            radius = resources.getDimensionPixelSize(R.dimen.highlighted_podcast_card_radius).toFloat()
            elevation = 0f
            setCardBackgroundColor(ContextCompat.getColor(context, R.color.highlighted_podcast_card_background))

            setOnClickListener {
                clickAction()
            }
        }

        binding.actionButton.setOnClickListener {
            clickAction()
        }
    }
}
