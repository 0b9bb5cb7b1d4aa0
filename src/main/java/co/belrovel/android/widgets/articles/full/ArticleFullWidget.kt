/*
 * Binds one article model into a full-size card with a screen-sized cover, publication logo,
 * title, date, reading time and bookmark badge. Cover loading is deferred to the first layout
 * change when the view has not been laid out yet. Bookmark state lives in savedArticle, not the
 * model. bind leaves both it and the badge untouched, so they change only through
 * setSavedArticleState or a tap on frameContainer. A tap flips the flag, sends BookmarkArticle and
 * redraws the badge.
 */
package co.belrovel.android.widgets.articles.full

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import co.belrovel.android.screenHeight
import co.belrovel.android.screenWidth
import fr.dratetro.R
import co.belrovel.android.ui.databinding.WidgetArticleFullBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.UIModelAndListener
import co.belrovel.android.widgets.articles.BaseArticleWidget
import app.uimodels2.ArticleUIModel
import app.uimodels2.PublicationLogoUIModel
import coil.load
import imageurl.buildImagePrime
import java.text.SimpleDateFormat
import java.util.Locale

class ArticleFullWidget(context: Context, attrs: AttributeSet?) : BaseArticleWidget(context, attrs) {

  companion object

  /**
   * Flipped on each bookmark tap and overwritten by setSavedArticleState.
   */
  private var savedArticle = false

  private val binding = WidgetArticleFullBinding.inflate(LayoutInflater.from(context), this)

  init {
    elevation = 0f
    radius = resources.getDimensionPixelSize(R.dimen.full_card_radius).toFloat()
  }

  fun bind(uiModelAndListener: UIModelAndListener<ArticleUIModel>) {
    val uiModel = uiModelAndListener.uiModel
    val listener = uiModelAndListener.listener

    // Cover
    if (isLaidOut && !isLayoutRequested) {
      binding.articleCover.load(
        uiModel.image.buildImagePrime(
          withSmartCrop = true,
          width = screenWidth(),
          height = screenHeight()
        ) ?: ""
      ) {
        placeholder(R.drawable.cover_placeholder)
        error(R.drawable.cover_placeholder)
      }
    } else {
      this@ArticleFullWidget.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          v: View?,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          // Removed before loading so this bind loads the cover only once.
          removeOnLayoutChangeListener(this)

          binding.articleCover.load(
            uiModel.image.buildImagePrime(
          withSmartCrop = true,
          width = screenWidth(),
          height = screenHeight()
        ) ?: ""
          ) {
            placeholder(R.drawable.cover_placeholder)
            error(R.drawable.cover_placeholder)
          }
        }
      })
    }

    // Publication logo
    binding.publicationLogo.apply {
      bind(PublicationLogoUIModel(uiModel.publicationName, uiModel.publicationLogo))
    }

    // Audio tags
    binding.audioReadTag.isGone = true
    // With the line above, all three audio tag views are hidden whatever the model holds.
    binding.audioReadTagCheck.isGone = true
    binding.audioAvailableIconTag.isGone = true

    // Reading time and its icon show only without audio; with audioAvailable true both are hidden,
    // though their text is still set below.
    binding.articleReadingTime.isVisible = !uiModel.audioAvailable
    binding.articleReadingTimeIcon.isVisible = !uiModel.audioAvailable

    // Card text
    binding.captionText.apply {
      // large_title is a boolean resource, so the title style can differ by device configuration.
      if (resources.getBoolean(R.bool.large_title)) {
        TextViewCompat.setTextAppearance(this, R.style.full_card_title_text_large)
      } else {
        TextViewCompat.setTextAppearance(this, R.style.full_card_title_text)
      }
      // Set after the text appearance, which may carry its own color, so this color takes effect.
      setTextColor(ContextCompat.getColor(context, R.color.full_card_title_color))
      text = uiModel.title
    }

    // Date
    binding.subtitleText.text = null
    // The text is cleared first so a reused card whose model has no date shows none.
    uiModel.releaseDate?.let { releaseDate ->
      binding.subtitleText.text = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(releaseDate)
        .replaceFirstChar { it.uppercaseChar() }
    }

    // Read time
    binding.articleReadingTime.text = null
    // Cleared first for the same reason; toInt drops any fraction, e.g. 4.7 minutes shows as 4.
    uiModel.readingTime?.toDouble()?.let { readingTime ->
      binding.articleReadingTime.text = String.format(resources.getString(R.string.reading_time_minutes), readingTime.toInt())
    }

    // Bookmark
    binding.frameContainer.setOnClickListener { onBookmarkClick(listener, uiModel, it) }
  }

  /**
   * The flag flips and the badge redraws even when the listener is null.
   */
  private fun onBookmarkClick(listener: BlockActionListener?, uiModel: ArticleUIModel, v: View) {
    savedArticle = !savedArticle
    listener?.onBlockAction(
      BlockAction.BookmarkArticle(uiModel)
    )
    setSavedArticleToggle(savedArticle)
  }

  /**
   * The badge drawable depends only on the saved flag.
   */
  private fun setSavedArticleToggle(saved: Boolean) {
    if (saved) {
      binding.badgeImage.setImageResource(R.drawable.bookmark_saved)
    } else {
      binding.badgeImage.setImageResource(R.drawable.bookmark_unsaved)
    }
  }

  /**
   * Lets the caller sync the flag with the real state, so the next tap flips from it.
   */
  fun setSavedArticleState(saved: Boolean) {
    savedArticle = saved
    setSavedArticleToggle(saved)
  }
}
