/*
 * Renders a reviews banner from a ReviewsBannerState. bind() fills in the title, subtitle, body
 * and optional icon, then makes the whole view clickable. A click is forwarded to
 * clickOnBannerListener and removes the icon from the body text.
 */
package co.belrovel.android.widgets.reviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import fr.dratetro.R
import co.belrovel.android.ui.databinding.ReviewsWidgetBinding
import reviews.ReviewsBannerState

class ReviewsWidget(context: Context) : FrameLayout(context) {

  val binding: ReviewsWidgetBinding =
    ReviewsWidgetBinding.inflate(LayoutInflater.from(this.context), this)

  /**
   * Must be assigned before bind(), or reading it throws.
   */
  lateinit var reviewsBannerState: ReviewsBannerState
  /**
   * Read at click time, so it can be set before or after bind(); when it is null, a click only
   * removes the icon.
   */
  var clickOnBannerListener: View.OnClickListener? = null

  private fun updateBanner() {
    val theSubtitle = reviewsBannerState.subtitle()
    val theTitle = reviewsBannerState.title()
    val hasIcon = reviewsBannerState.hasIcon()
    val theBody = reviewsBannerState.body()

    // The icon goes in the left slot of the body text, and 0 leaves that slot empty, so calling
    // bind() again restores the icon if hasIcon is true.
    binding.bodyText.setCompoundDrawablesWithIntrinsicBounds(
      if (hasIcon) R.drawable.reviews_banner_icon else 0,
      0,
      0,
      0,
    )

    binding.subtitleText.text = theSubtitle.resolve(context)
    binding.titleText.text = theTitle.resolve(context)

    binding.bodyText.text = theBody
  }

  private fun installClickListener() {
    setOnClickListener {
      clickOnBannerListener?.onClick(it)

      // The icon is removed once the banner has been clicked
      binding.bodyText.setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        0,
        0,
      )
    }
  }

  fun bind() {
    updateBanner()
    installClickListener()
  }
}
