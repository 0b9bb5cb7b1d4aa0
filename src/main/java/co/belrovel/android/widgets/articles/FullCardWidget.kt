/*
 * Shows one article from a list as a card with a cover, publication logo, title, reading time and
 * audio, bookmark and menu buttons, and turns taps into BlockAction events for the listener. Each
 * constructor sets the corner radius and elevation, sizes the card to intendedWidth by
 * intendedHeight and then inflates the layout into itself. bind later resizes the card, loads the
 * cover with Coil and wires the handlers. Work that depends on the card's size runs at once when
 * the view is laid out with no layout pending; otherwise it runs in a layout listener that removes
 * itself on its first call, so it runs once.
 */
package co.belrovel.android.widgets.articles

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.isVisible
import animation.AlphaPulseAnimator
import fr.dratetro.R
import co.belrovel.android.ui.databinding.FullCardWidgetBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import coil.load
import images.ImageUrlBuilder
import app.uimodels2.ArticleUIModel
import app.uimodels2.PublicationLogoUIModel

class FullCardWidget : BaseArticleWidget {

  /**
   * Assigned at the end of each constructor, after the sizing code, which does not touch it.
   */
  private val binding: FullCardWidgetBinding

  constructor(context: Context) : super(context) {
    // The radius comes from a dimension resource in pixels, and the elevation of 3f is also in
    // pixels.
    radius = resources.getDimensionPixelSize(R.dimen.cardRadius).toFloat()
    elevation = 3f
    // Size the card now if it is already laid out, otherwise once the next layout pass completes
    if (isLaidOut && !isLayoutRequested) {
      layoutParams = layoutParams.apply {
        width = intendedWidth
        height = intendedHeight
      }
    } else {
      addOnLayoutChangeListener(object : OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
          // Removing the listener first makes it one-shot, so later layout passes do not set the
          // params again.
          v.removeOnLayoutChangeListener(this)
          layoutParams = layoutParams.apply {
            width = intendedWidth
            height = intendedHeight
          }
        }
      })
    }
    binding = FullCardWidgetBinding.inflate(LayoutInflater.from(context), this)
  }

  /**
   * Same setup as the one-argument constructor, used when the view is inflated from XML with
   * attributes.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    radius = resources.getDimensionPixelSize(R.dimen.cardRadius).toFloat()
    elevation = 3f
    if (isLaidOut && !isLayoutRequested) {
      layoutParams = layoutParams.apply {
        width = intendedWidth
        height = intendedHeight
      }
    } else {
      addOnLayoutChangeListener(object : OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
          v.removeOnLayoutChangeListener(this)
          layoutParams = layoutParams.apply {
            width = intendedWidth
            height = intendedHeight
          }
        }
      })
    }
    binding = FullCardWidgetBinding.inflate(LayoutInflater.from(context), this)
  }

  /**
   * pair.first supplies the list, position, listener and blockPosition, and pair.second chooses
   * the width: true gives MATCH_PARENT by intendedHeight, and false gives intendedWidth by
   * intendedHeight.
   */
  fun bind(pair: Pair<UIModelsPositionsAndListener<ArticleUIModel>, Boolean>) {
    with(pair.first) {
      val isFullWidth = pair.second
      // position must be a valid index into uiModels, or this throws.
      val uiModel = uiModels[position]

      if (isLaidOut && !isLayoutRequested) {
        layoutParams = layoutParams.apply {
          width = if (isFullWidth) MATCH_PARENT else intendedWidth
          height = intendedHeight
        }
      } else {
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
          override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            v.removeOnLayoutChangeListener(this)
            layoutParams = layoutParams.apply {
              width = if (isFullWidth) MATCH_PARENT else intendedWidth
              height = intendedHeight
            }
          }
        })
      }

      // takeIf turns false into null, so a null, empty or blank image picks fallback_cover and a
      // non-blank one picks cover_placeholder; the same drawable also serves as the error image.
      val placeholder = uiModel.image?.isNotBlank()?.takeIf { it }?.let {
        resources.getDrawable(R.drawable.cover_placeholder, null)
      } ?: resources.getDrawable(R.drawable.fallback_cover, null)
      // A null URL from the builder is replaced by an empty string, so load always receives a
      // String.
      val coverUrl = ImageUrlBuilder.build(uiModel.image, smartCrop = true, intendedWidth, height = intendedHeight) ?: ""

      // The cover URL depends on the final size, so loading waits for layout when needed
      if (isLaidOut && !isLayoutRequested) {
        binding.articleImage.load(coverUrl, builder = {
          crossfade(500)
          placeholder(placeholder)
          error(placeholder)
        })

        // A coach mark is requested only while the audio button is visible.
        if (binding.articleAudioButton.visibility == View.VISIBLE) {
          listener?.onBlockAction(BlockAction.DisplayCoachMarkOnView(binding.articleAudioButton))
        }
        // The menu button gets clickOnSettingsListener only in this size-gated step, so in the
        // deferred case it stays unwired until layout.
        binding.menuButton.setOnClickListener(clickOnSettingsListener)
      } else {
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
          override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            v.removeOnLayoutChangeListener(this)
            binding.articleImage.load(coverUrl, builder = {
              crossfade(500)
              placeholder(placeholder)
              error(placeholder)
            })

            if (binding.articleAudioButton.visibility == View.VISIBLE) {
              listener?.onBlockAction(BlockAction.DisplayCoachMarkOnView(binding.articleAudioButton))
            }
            binding.menuButton.setOnClickListener(clickOnSettingsListener)
          }
        })
      }

      val audioEnabled = uiModel.audioAvailable
      binding.articlePublicationLogo.bind(PublicationLogoUIModel(uiModel.publicationName, uiModel.publicationLogo))
      // When audio is unavailable the button is GONE, so it takes no space in the card.
      binding.articleAudioButton.visibility = if (audioEnabled) View.VISIBLE else View.GONE
      // The action carries the whole list plus the position, not just the single model.
      binding.articleAudioButton.setOnClickListener {
        listener?.onBlockAction(
          BlockAction.StartSingleAudioContent(uiModels, position, uiModel.properties)
        )
      }

      val topText = uiModel.title
      binding.bookmarkButton.isVisible = true
      // The title is shown in textDate with up to five lines.
      binding.textDate.text = topText
      binding.textDate.maxLines = 5

      // readingTime is converted through Double to Int, which drops any fraction (4.7 becomes 4);
      // a null value clears the text.
      binding.articleTitle.text = uiModel.readingTime?.toDouble()?.toInt()?.let {
        String.format(resources.getString(R.string.reading_time_format), it)
      }

      // Handed to BookmarkArticle so the receiver can redraw the icon with a new bookmarked state.
      val callbackFav = { bool: Boolean -> setSaveButtonIcon(binding.bookmarkButton, bool) }
      setSaveButtonIcon(binding.bookmarkButton, uiModel.bookmarked)
      binding.bookmarkButton.setOnClickListener {
        listener?.onBlockAction(
          BlockAction.BookmarkArticle(uiModel, callbackFav)
        )
      }
      // The final visibility comes from showBookmarkAction and replaces the true set above.
      binding.bookmarkButton.isVisible = uiModel.showBookmarkAction
      // A tap anywhere on the card opens the article and also carries blockPosition.
      setOnClickListener {
        listener?.onBlockAction(
          BlockAction.OpenArticle(uiModels, position, uiModel.properties, blockPosition)
        )
      }
    }
  }

  fun showLoading(enabled: Boolean) {
    // Only starts a pulse; passing false does nothing here.
    if (enabled) AlphaPulseAnimator.createPulseAnimator(this, 0).start()
  }

  fun applySettingsClickListener() {
    setSettingsButtonClickListener(clickOnSettingsListener)
  }

  /**
   * Passing null removes the menu button's click handling.
   */
  fun setSettingsButtonClickListener(clickListener: OnClickListener?) {
    binding.menuButton.setOnClickListener(clickListener)
  }
}
