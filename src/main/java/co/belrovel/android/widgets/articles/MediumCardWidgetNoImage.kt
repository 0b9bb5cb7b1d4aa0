/*
 * Fills an image-less article card from one entry of a list of article UI models, showing the
 * publication logo, bookmark icon, date, reading time, title and description. The constructor sets
 * corner radius and elevation, then sizes the view to intendedWidth and intendedHeight, either at
 * once if already laid out or on the first layout change. bind takes the model at the given
 * position and wires clicks. A card tap sends OpenArticle with the whole list, and a bookmark tap
 * sends BookmarkArticle with a callback that redraws the icon.
 */
package co.belrovel.android.widgets.articles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import fr.dratetro.R
import co.belrovel.android.ui.databinding.MediumCardWidgetNoImageBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import app.uimodels2.ArticleUIModel
import app.uimodels2.PublicationLogoUIModel
import java.text.SimpleDateFormat

class MediumCardWidgetNoImage @JvmOverloads constructor(context: Context) : BaseArticleWidget(context) {

  companion object {
    /**
     * Line limit handed to bindMediumCard for the title and description.
     */
    private const val maxLines = 6
  }

  private val binding = MediumCardWidgetNoImageBinding.inflate(LayoutInflater.from(context), this)

  init {
    radius = resources.getDimensionPixelSize(R.dimen.medium_card_radius).toFloat()
    elevation = 3f

    // A view in its init block has normally not had a layout pass yet, so the listener branch is
    // the usual path.
    if (isLaidOut && !isLayoutRequested) {
      (layoutParams as ViewGroup.LayoutParams).let { params ->
        params.width = intendedWidth
        params.height = intendedHeight
        // Reassigning layoutParams, rather than only changing its fields, is what requests a new
        // layout at the new size.
        layoutParams = params
      }
    } else {
      // Waiting for a layout change means the parent has attached layout params, which the cast
      // below relies on.
      this@MediumCardWidgetNoImage.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
          // Removed first so the resize runs once, because assigning layoutParams causes another
          // layout that would call this listener again.
          removeOnLayoutChangeListener(this)
          (layoutParams as ViewGroup.LayoutParams).let { params ->
            params.width = intendedWidth
            params.height = intendedHeight
            layoutParams = params
          }
        }
      })
    }
  }

  fun bind(uiModelAndListener: UIModelsPositionsAndListener<ArticleUIModel>) {
    val uiModels = uiModelAndListener.uiModels
    val position = uiModelAndListener.position
    val blockPosition = uiModelAndListener.blockPosition
    val listener = uiModelAndListener.listener
    val explicitFeedback = uiModelAndListener.explicitFeedback

    // position must be a valid index into uiModels, or the list lookup throws.
    val uiModel = uiModels[position]

    // Publication logo
    binding.publicationLogo.apply {
      bind(PublicationLogoUIModel(uiModel.publicationName, uiModel.publicationLogo))
    }

    // Bookmark
    binding.iconImage.isVisible = true
    // Icon and tint both follow this model's bookmarked flag, so a reused card does not keep the
    // previous article's state.
    setSaveButtonIcon(binding.iconImage, uiModel.bookmarked)
    setSaveButtonTint(binding.iconImage, uiModel.bookmarked)

    // Date
    binding.subtitleText.text = uiModel.releaseDate?.let { releaseDate -> SimpleDateFormat("d MMM yyyy").format(releaseDate) }

    // Read time
    binding.titleText.text = uiModel.readingTime?.toDouble()?.let { readingTime ->
      String.format(resources.getString(R.string.reading_time_minutes), readingTime.toInt())
    }

    // Updates the save button once the bookmark is toggled
    val callbackFav = { isFavored: Boolean ->
      setSaveButtonIcon(binding.iconImage, isFavored)
      setSaveButtonTint(binding.iconImage, isFavored)
    }
    // callbackFav travels with the action so the handler can report the new bookmark state, which
    // then redraws icon and tint.
    binding.iconImage.setOnClickListener { onBookmarkClick(listener, uiModel, callbackFav, it) }

    // Settings
    binding.coverImage.setOnClickListener(clickOnSettingsListener)

    // The full list and position go with OpenArticle, together with blockPosition of the enclosing
    // block.
    setOnClickListener { onArticleClick(listener, uiModels, position, uiModel, blockPosition, it) }

    // Title and description
    bindMediumCard(
      mediumCardTitle = binding.mediumCardTitle,
      mediumCardDesc = binding.mediumCardDesc,
      maxLines = maxLines,
      title = uiModel.title,
      description = uiModel.preview
    )

    // Runs after the isVisible assignment above, so it decides the final state; invisible keeps
    // the icon's space, so the layout does not shift.
    if (uiModel.showBookmarkAction) {
      binding.iconImage.isInvisible = false
    } else {
      binding.iconImage.isInvisible = true
    }
  }

  /**
   * Re-attaches clickOnSettingsListener to coverImage without rebinding the rest of the card.
   */
  fun refreshSettingsListener() {
    binding.coverImage.setOnClickListener(clickOnSettingsListener)
  }

  private fun onArticleClick(listener: BlockActionListener?, uiModels: List<ArticleUIModel>, position: Int, uiModel: ArticleUIModel, blockPosition: Int, v: View) {
    // With a null listener, a tap does nothing.
    listener?.onBlockAction(
      BlockAction.OpenArticle(uiModels, position, uiModel.properties, blockPosition)
    )
  }

  private fun onBookmarkClick(listener: BlockActionListener?, uiModel: ArticleUIModel, callbackFav: (Boolean) -> Unit, v: View) {
    listener?.onBlockAction(
      BlockAction.BookmarkArticle(uiModel, callbackFav)
    )
  }
}
