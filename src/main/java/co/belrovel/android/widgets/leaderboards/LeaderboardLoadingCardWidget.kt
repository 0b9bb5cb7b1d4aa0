/*
 * Draws a placeholder card with the leaderboard card's radius and size, and runs a pulsing alpha
 * animation on it while data loads.
 */
package co.belrovel.android.widgets.leaderboards

import android.content.Context
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import fr.dratetro.R
import animation.AlphaPulseAnimator

class LeaderboardLoadingCardWidget(context: Context) : CardView(context) {
    init {
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.loading_card_background))
        radius = resources.getDimensionPixelSize(R.dimen.leaderboard_card_radius).toFloat()
        elevation = 0f

        // Sizing waits until just before the first draw, when the parent has supplied
        // layoutParams.
        doOnPreDraw {
            it.layoutParams = it.layoutParams.apply {
                width = resources.getDimension(R.dimen.leaderboard_card_width).toInt()
                height = resources.getDimension(R.dimen.leaderboard_card_height).toInt()
            }
        }
    }

    /**
     * Each call builds and starts a new animator for this card.
     */
    fun startLoadingAnimation(startDelay: Int) {
        // startDelay is the position that staggers the pulse.
        AlphaPulseAnimator.createPulseAnimator(this@LeaderboardLoadingCardWidget, startDelay).start()
    }
}
