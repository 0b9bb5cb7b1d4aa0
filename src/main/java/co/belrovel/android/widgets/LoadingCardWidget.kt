/*
 * A placeholder article card shown while loading. Its colour, corner radius and flat elevation are
 * set at construction, its size is applied just before the first draw, and playLoadingAnimation
 * starts an alpha pulse.
 */
package co.belrovel.android.widgets

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import animation.AlphaPulseAnimator
import fr.dratetro.R
import co.belrovel.android.widgets.articles.BaseArticleWidget

class LoadingCardWidget(context: Context) : BaseArticleWidget(context) {
    init {
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.card_background))
        setRadius(resources.getDimensionPixelSize(R.dimen.card_radius).toFloat())
        elevation = 0F
        // This is deferred to pre-draw because a newly built view has no parent and no layout
        // params yet. The intended sizes are read at that moment.
        doOnPreDraw {
            updateLayoutParams {
                width = intendedWidth
                height = intendedHeight
            }
        }
    }

    fun playLoadingAnimation(
        loadingCard: Triple<Int, Int, Int>
    ) {
        val (cardDrawable, logoDrawable, textView) = loadingCard
        // Only the first element of the triple is passed to the pulse animator.
        AlphaPulseAnimator.createPulseAnimator(this, cardDrawable).start()
    }
}
