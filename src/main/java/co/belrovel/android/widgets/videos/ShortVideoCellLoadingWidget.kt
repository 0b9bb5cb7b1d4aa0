/*
 * Draws a flat, rounded loading card the size of a short video cell, which can be pulsed in alpha
 * by position.
 */
package co.belrovel.android.widgets.videos

import android.content.Context
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import animation.AlphaPulseAnimator
import co.belrovel.android.setMargin
import fr.dratetro.R

class ShortVideoCellLoadingWidget(context: Context) : CardView(context) {

  companion object {}

  init {
    setCardBackgroundColor(ContextCompat.getColor(context, R.color.loading_card_background))
    radius = resources.getDimensionPixelSize(R.dimen.short_video_cell_radius).toFloat()
    elevation = 0f

    // Sizing waits until just before the next draw, when the parent has supplied layoutParams.
    // Width and height come from fixed dimensions, the margin is applied, and assigning the params
    // back requests a new layout.
    this.doOnPreDraw {
      val layoutParams = this.layoutParams as ViewGroup.LayoutParams

      layoutParams.width = resources.getDimension(R.dimen.short_video_cell_width).toInt()
      layoutParams.height = resources.getDimension(R.dimen.short_video_cell_height).toInt()

      setMargin(20)

      this.layoutParams = layoutParams
    }
  }

  fun fadeIn(position: Int) {
    AlphaPulseAnimator
      .createPulseAnimator(this, position)
      .start()
  }
}
