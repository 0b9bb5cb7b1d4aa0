/*
 * A pulsing placeholder card shown in place of a highlighted podcast. At construction it starts an
 * alpha pulse on its inner card and registers a one-shot pre-draw callback. Only then does
 * `SizeUpdater` set its size and padding, because the widget has no parent in `init`, so its
 * layout params are not available yet. The padding dimensions match those used by
 * `HighlightedPodcastWidget`.
 */
package co.belrovel.android.widgets.podcasts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.OneShotPreDrawListener
import animation.AlphaPulseAnimator
import fr.dratetro.R
import co.belrovel.android.ui.databinding.LoadingHighlightedPodcastWidgetBinding
import co.belrovel.android.widgets.applyBackgroundColor

class LoadingHighlightedPodcastWidget(context: Context) : CardView(context) {

    private val binding =
        LoadingHighlightedPodcastWidgetBinding.inflate(LayoutInflater.from(context), this)

    init {
        elevation = 0f
        // The view and the widget are the same object here. The pre-draw listener removes itself
        // after its first run, so sizing happens once.
        OneShotPreDrawListener.add(this, SizeUpdater(this, this))
        // The animator is started at construction, and no reference to it is kept.
        AlphaPulseAnimator.createPulseAnimator(binding.cardView, 0).start()
    }

    fun setWidgetColor(value: String?) {
        applyBackgroundColor(color = value)
    }

    // Sizes the widget and its content padding right before it is first drawn
    private class SizeUpdater(
        private val view: View,
        private val widget: LoadingHighlightedPodcastWidget
    ) : Runnable {
        override fun run() {
            widget.layoutParams = widget.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // `getDimension` returns a float that `toInt` truncates; for example, 120.6px
                // becomes 120.
                height = view.resources.getDimension(R.dimen.loading_highlighted_podcast_height).toInt()
            }

            widget.setContentPadding(
                widget.resources.getDimensionPixelSize(R.dimen.highlighted_podcast_horizontal_padding),
                widget.resources.getDimensionPixelSize(R.dimen.highlighted_podcast_top_padding),
                widget.resources.getDimensionPixelSize(R.dimen.highlighted_podcast_horizontal_padding),
                widget.resources.getDimensionPixelSize(R.dimen.highlighted_podcast_bottom_padding)
            )
        }
    }
}
