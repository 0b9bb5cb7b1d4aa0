/*
 * Placeholder card for a full article while it loads. The constructor gives it no elevation and
 * the full-card corner radius. startLoading creates and starts a pulsing alpha animator on the
 * card for the given position and paints the image area with the loading background color.
 */
package co.belrovel.android.widgets.articles.full

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import animation.AlphaPulseAnimator
import fr.dratetro.R
import co.belrovel.android.ui.databinding.WidgetArticleFullLoadingBinding
import co.belrovel.android.widgets.articles.BaseArticleWidget

class ArticleFullLoadingWidget(context: Context, attrs: AttributeSet?) : BaseArticleWidget(context, attrs) {

  private val binding = WidgetArticleFullLoadingBinding.inflate(LayoutInflater.from(context), this)

  init {
    elevation = 0f
    radius = resources.getDimensionPixelSize(R.dimen.full_card_radius).toFloat()
  }

  fun startLoading(position: Int) {
    AlphaPulseAnimator.createPulseAnimator(this, position).start()
    binding.imageView.setBackgroundColor(
      ContextCompat.getColor(
        context,
        R.color.loading_background
      )
    )
  }
}
