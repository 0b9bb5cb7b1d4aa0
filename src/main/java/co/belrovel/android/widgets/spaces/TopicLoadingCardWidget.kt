package co.belrovel.android.widgets.spaces

import android.content.Context
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import animation.AlphaPulseAnimator
import co.belrovel.android.ui.ColorRes
import co.belrovel.android.ui.DimenRes

class TopicLoadingCardWidget(context: Context) : CardView(context) {
  init {
    setCardBackgroundColor(ContextCompat.getColor(context, ColorRes.loadingCardBackground))
    radius = resources.getDimensionPixelSize(DimenRes.topicLoadingCardRadius).toFloat()
    elevation = 0f
  }

  /**
   * Deferred to just before the first draw, when layout params exist. Null gives full width and
   * the fixed loading height. Otherwise the card is a cellSize square.
   */
  fun setCellSize(cellSize: Int?) {
    this.doOnPreDraw {
      val layoutParams = this.layoutParams as ViewGroup.LayoutParams

      layoutParams.width = cellSize ?: ViewGroup.LayoutParams.MATCH_PARENT
      layoutParams.height =
        cellSize ?: resources.getDimension(DimenRes.topicLoadingCardHeight).toInt()

      this.layoutParams = layoutParams
    }
  }

  /**
   * position is handed to the pulse animator, so each card can be animated by its place.
   */
  fun fadeIn(position: Int) {
    AlphaPulseAnimator.instance
      .createPulseAnimator(this, position)
      .start()
  }
}
