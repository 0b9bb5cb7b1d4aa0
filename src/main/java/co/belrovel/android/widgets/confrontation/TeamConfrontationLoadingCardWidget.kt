/*
 * A placeholder card shown while confrontations load. Its colour, radius and flat elevation are
 * set at construction. Sizing waits for a one-shot pre-draw pass, because layout params usually
 * appear only after the card is added to a parent.
 */
package co.belrovel.android.widgets.confrontation

import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import fr.dratetro.R
import animation.AlphaPulseAnimator

class TeamConfrontationLoadingCardWidget(context: Context) : CardView(context) {

    init {
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.loading_card_background))
        radius = resources.getDimensionPixelSize(R.dimen.loading_card_radius).toFloat()
        elevation = 0f
        // The runnable runs once, just before the first draw, and the listener then removes
        // itself.
        OneShotPreDrawListener.add(this, LayoutSizer(this, this))
    }

    fun playLoadingAnimation(index: Int) {
        // Each call builds and starts a new animator, with index passed straight through.
        AlphaPulseAnimator.createPulseAnimator(this, index).start()
    }

    // Applies the loading card size to the widget's layout params
    private class LayoutSizer(
        private val anchor: View,
        private val widget: TeamConfrontationLoadingCardWidget
    ) : Runnable {
        /**
         * Assigning the params again requests a new layout at the loading size before anything is
         * drawn.
         */
        override fun run() {
            val params = widget.layoutParams
            params.width = widget.resources.getDimension(R.dimen.loading_card_width).toInt()
            params.height = widget.resources.getDimension(R.dimen.loading_card_height).toInt()
            widget.layoutParams = params
        }
    }
}
