/*
 * Sets a view's bottom padding to the mini player's height or to zero, either at once or by
 * animating the integer value over 200 ms. Left, top and right padding are read again at each
 * step, so only the bottom changes.
 */
package co.belrovel.android.audioplayer.utils

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import fr.dratetro.R

/**
 * Makes room under a screen's content for the collapsed audio player (its bottom padding), or
 * gives that room back.
 */
object ViewPaddingAnimator {

    private const val DURATION_MS = 200L

    fun applyBottomPadding(context: Context, view: View, animate: Boolean) {
        setBottomPadding(view, context.resources.getDimensionPixelSize(R.dimen.audio_player_mini_height), animate)
    }

    fun removeBottomPadding(view: View, animate: Boolean) {
        setBottomPadding(view, 0, animate)
    }

    private fun setBottomPadding(view: View, bottom: Int, animate: Boolean) {
        // When the padding already equals the target, no animator is started and the value is set
        // directly.
        if (!animate || view.paddingBottom == bottom) {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            return
        }
        ValueAnimator.ofInt(view.paddingBottom, bottom).apply {
            duration = DURATION_MS
            addUpdateListener {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, it.animatedValue as Int)
            }
            start()
        }
    }
}
