package co.belrovel.android.widgets

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import animation.AlphaPulseAnimator
import co.belrovel.android.ui.ColorRes
import co.belrovel.android.ui.DimenRes
import co.belrovel.android.widgets.articles.BaseArticleWidget

class LoadingCardWidget(context: Context) : BaseArticleWidget(context) {
    init {
        setCardBackgroundColor(ContextCompat.getColor(context, ColorRes.cardBackground))
        setRadius(resources.getDimensionPixelSize(DimenRes.cardRadius).toFloat())
        elevation = 0F
        // Runs once, just before the first draw, so the size is read after construction has
        // finished.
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
        // A new animator is created and started on every call.
        AlphaPulseAnimator.createPulseAnimator(this, cardDrawable).start()
    }
}
