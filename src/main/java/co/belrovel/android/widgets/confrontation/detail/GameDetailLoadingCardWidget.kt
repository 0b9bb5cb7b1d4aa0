/*
 * A placeholder card paints the loading background, takes full width and a fixed loading height
 * just before its first draw, and can animate to another height.
 */
package co.belrovel.android.widgets.confrontation.detail

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import animation.ViewAnimator
import fr.dratetro.R

class GameDetailLoadingCardWidget(context: Context) : GameDetailBaseCardWidget(context) {
    init {
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.loading_card_background))

        // Sizing is deferred to the pre-draw callback because the card only has layout params once
        // a parent has added it.
        doOnPreDraw {
            layoutParams = layoutParams.apply {
                width = intendedWidth
                height = resources.getDimension(R.dimen.loading_card_height).toInt()
            }
        }
    }

    fun animateHeight(pixelHeight: Int) {
        ViewAnimator
            .heightAnimator(this, pixelHeight)
            .start()
    }
}
