package co.belrovel.android.widgets.leaderboards

import android.content.Context
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import co.belrovel.android.ui.ColorIds
import co.belrovel.android.ui.DimenIds
import animations.ViewAnimator

class LeaderboardLoadingCardWidget(context: Context) : CardView(context) {
    init {
        setCardBackgroundColor(ContextCompat.getColor(context, ColorIds.loadingCardBackground))
        radius = resources.getDimensionPixelSize(DimenIds.leaderboardCardRadius).toFloat()
        elevation = 0f

        // Sizing waits until just before the first draw, when layout params exist. Width and
        // height are both fixed here, unlike the loaded card's minimum height.
        doOnPreDraw {
            it.layoutParams = it.layoutParams.apply {
                width = resources.getDimension(DimenIds.leaderboardCardWidth).toInt()
                height = resources.getDimension(DimenIds.leaderboardCardHeight).toInt()
            }
        }
    }

    fun startLoadingAnimation(startDelay: Int) {
        // startDelay is passed unchanged to ViewAnimator.
        ViewAnimator.fadeInAndFadeOut(this@LeaderboardLoadingCardWidget, startDelay).start()
    }
}
