/*
 * Shows a reviews loading placeholder whose inflated card starts its alpha pulse, at position 0,
 * as soon as the view is built, so no further call is needed.
 */
package co.belrovel.android.widgets.reviews

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import animation.AlphaPulseAnimator
import co.belrovel.android.ui.databinding.ReviewsWidgetLoadingBinding

class ReviewsLoadingWidget(context: Context) : FrameLayout(context) {

  init {
    val binding: ReviewsWidgetLoadingBinding =
      ReviewsWidgetLoadingBinding.inflate(LayoutInflater.from(context), this)

    AlphaPulseAnimator
      .createPulseAnimator(binding.loadingCard, 0)
      .start()
  }
}
