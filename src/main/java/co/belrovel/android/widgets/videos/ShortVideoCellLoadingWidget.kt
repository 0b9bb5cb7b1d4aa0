package co.belrovel.android.widgets.videos

import android.content.Context
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import animation.AlphaPulseAnimator
import co.belrovel.android.setMargin
import co.belrovel.android.ui.ColorRes
import co.belrovel.android.ui.DimenRes

class ShortVideoCellLoadingWidget(context: Context) : CardView(context) {

  companion object {}

  init {
    setCardBackgroundColor(ContextCompat.getColor(context, ColorRes.loadingCardBackground))
    radius = resources.getDimensionPixelSize(DimenRes.shortVideoCellRadius).toFloat()
    elevation = 0f

    // Fixed size and margin are applied just before the first draw, once a parent has supplied
    // layout params.
    this.doOnPreDraw {
      val layoutParams = this.layoutParams as ViewGroup.LayoutParams

      layoutParams.width = resources.getDimension(DimenRes.shortVideoCellWidth).toInt()
      layoutParams.height = resources.getDimension(DimenRes.shortVideoCellHeight).toInt()

      setMargin(20)

      this.layoutParams = layoutParams
    }
  }

  fun fadeIn(position: Int) {
    AlphaPulseAnimator.instance
      .createPulseAnimator(this, position)
      .start()
  }
}
