/*
 * A placeholder card with the loading background color, the collection card radius and no
 * elevation. Just before its first draw, it sets its width to match the parent and its height to
 * the collection card height. `startLoadingAnimation` runs the shared view animation for the
 * placeholder's index.
 */
package co.belrovel.android.widgets.collections

import android.content.Context
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import animation.ViewAnimator
import co.belrovel.android.LayoutUtils
import fr.dratetro.R

class CollectionLoadingCardWidget constructor(
    context: Context
) : CardView(context) {

    init {
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.loading_card_background))
        radius = resources.getDimensionPixelSize(R.dimen.collection_card_radius).toFloat()
        elevation = 0f

        // `OneShotPreDrawListener` runs the block once before the next draw and then unregisters,
        // so the sizing happens once per card. It throws if the card has no layout params by then.
        OneShotPreDrawListener.add(
            this,
            Runnable {
                (this.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"))
                    .apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = resources.getDimension(R.dimen.collection_card_height).toInt()

                        LayoutUtils.forceLayout(this@CollectionLoadingCardWidget, 20)

                        // The params are assigned back to the view so the new width and height
                        // take effect.
                        this@CollectionLoadingCardWidget.layoutParams = this
                    }
            }
        )
    }

    /**
     * The index is passed unchanged to `ViewAnimator.animate`, and the returned animation is
     * started right away.
     */
    fun startLoadingAnimation(index: Int) {
        ViewAnimator.animate(this, index).start()
    }

    companion object
}
