/*
 * Draws a flat, rounded loading card for topics that can be sized as a square cell and pulsed in
 * alpha.
 */
package co.belrovel.android.widgets.spaces

import android.content.Context
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import animation.AlphaPulseAnimator
import fr.dratetro.R

class TopicLoadingCardWidget(context: Context) : CardView(context) {
  init {
    setCardBackgroundColor(ContextCompat.getColor(context, R.color.loading_card_background))
    radius = resources.getDimensionPixelSize(R.dimen.topic_loading_card_radius).toFloat()
    elevation = 0f
  }

  fun setCellSize(cellSize: Int?) {
    // This waits until just before the next draw, when the parent has supplied layoutParams. A
    // cellSize of 120 gives a 120 by 120 card; null gives full width and the fixed loading-card
    // height.
    this.doOnPreDraw {
      val layoutParams = this.layoutParams as ViewGroup.LayoutParams

      layoutParams.width = cellSize ?: ViewGroup.LayoutParams.MATCH_PARENT
      layoutParams.height =
        cellSize ?: resources.getDimension(R.dimen.topic_loading_card_height).toInt()

      this.layoutParams = layoutParams
    }
  }

  fun fadeIn(position: Int) {
    AlphaPulseAnimator
      .createPulseAnimator(this, position)
      .start()
  }
}
