/*
 * Shows one article as a smaller card with a thumbnail, title, preview, publication logo, release
 * date, reading time, audio tag and bookmark button, and forwards taps to the BlockActionListener
 * as BlockAction events. The binding is inflated in a property initializer, which runs before the
 * init block; init then sets the radius and elevation and sizes the card. bind builds the cover
 * URL from intendedWidth and the thumbnail's measured height. For that reason the cover loads with
 * Glide at once only after layout, and otherwise the load is deferred to CoverLoadListener. Click
 * handlers come from companion factories that capture the listener, list and position current at
 * bind time.
 */
package co.belrovel.android.widgets.articles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import fr.dratetro.R
import co.belrovel.android.ui.databinding.MediumCardWidgetBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import images.ImageUrlBuilder
import java.text.SimpleDateFormat
import app.uimodels2.ArticleUIModel
import app.uimodels2.PublicationLogoUIModel

open class MediumCardWidget(context: Context) : BaseArticleWidget(context) {

  /**
   * Declared before init, so the layout is already inflated when init runs.
   */
  private val binding: MediumCardWidgetBinding = MediumCardWidgetBinding.inflate(LayoutInflater.from(context), this)

  init {
    radius = resources.getDimensionPixelSize(R.dimen.mediumCardRadius).toFloat()
    // The elevation of 3f is in pixels, like the radius read from mediumCardRadius.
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
          // One-shot: the listener is removed before resizing, so later layout passes leave the
          // params alone.
          v.removeOnLayoutChangeListener(this)
          layoutParams = layoutParams.apply {
            width = intendedWidth
            height = intendedHeight
          }
        }
      })
    }
  }

  /**
   * Reads the model at position from uiModels, so position must be a valid index.
   */
  fun bind(uiModelAndListener: UIModelsPositionsAndListener<ArticleUIModel>) {
    with(uiModelAndListener) {
      val uiModel = uiModels[position]

      if (isLaidOut && !isLayoutRequested) {
        // thumbnailView.height is only meaningful after layout, which is why this path runs only
        // when the card is laid out with no layout pending.
        val cover = ImageUrlBuilder.build(uiModel.image, smartCrop = true, intendedWidth, binding.thumbnailView.height) ?: ""
        Glide.with(context).load(cover).transition(withCrossFade()).into(binding.thumbnailView)
      } else {
        // this@MediumCardWidget is needed because, inside with, this is the
        // UIModelsPositionsAndListener.
        addOnLayoutChangeListener(CoverLoadListener(uiModel, this@MediumCardWidget))
      }
      val headerText = uiModel.title
      val subHeaderText = uiModel.preview
      bindMediumCard(binding.mediumCardTitle, binding.mediumCardDesc, 3, headerText, subHeaderText)

      binding.publicationLogo.bind(PublicationLogoUIModel(uiModel.publicationName, uiModel.publicationLogo))
      binding.articleSaveButton.visibility = View.VISIBLE
      // HIDDEN_VISIBILITY is GONE, so a missing audio tag takes no space.
      binding.audioAvailableIconTag.visibility = if (uiModel.audioAvailable) View.VISIBLE else HIDDEN_VISIBILITY
      binding.audioAvailableIconTag.setOnClickListener(onAudioClick(listener, uiModels, position, uiModel))
      // The pattern d MMM yyyy gives an unpadded day, an abbreviated month name and a four-digit
      // year in the default locale; a null releaseDate clears the text.
      binding.subtitleView.text = uiModel.releaseDate?.let { publicationDate -> SimpleDateFormat("d MMM yyyy").format(publicationDate) }
      // A null reading time clears titleView's text.
      binding.titleView.text = uiModel.readingTime?.let {
        String.format(resources.getString(R.string.reading_time_format), it.toDouble().toInt())
      }

      // Updates both the icon and the tint, unlike the icon-only callback in FullCardWidget.
      val callbackFav = { bool: Boolean ->
        setSaveButtonIcon(binding.articleSaveButton, bool)
        setSaveButtonTint(binding.articleSaveButton, bool)
      }
      binding.articleSaveButton.setOnClickListener(onBookmarkClick(listener, uiModel, callbackFav))
      // INVISIBLE keeps the bookmark button's space when it is hidden, unlike the GONE audio tag.
      binding.articleSaveButton.visibility = if (uiModel.showBookmarkAction) View.VISIBLE else View.INVISIBLE

      // The == true check makes a null bookmarked state show the not-bookmarked icon.
      setSaveButtonIcon(binding.articleSaveButton, uiModel.bookmarked == true)
      setSaveButtonTint(binding.articleSaveButton, uiModel.bookmarked)

      setOnClickListener(onCardClick(listener, uiModels, position, uiModel, blockPosition))
    }
  }

  fun applySettingsClickListener() {
    // Here the settings handler goes on imageView rather than on a menu button.
    binding.imageView.setOnClickListener(clickOnSettingsListener)
  }

  /**
   * Each factory returns a new OnClickListener that keeps the arguments passed at bind time, so a
   * rebind must set new listeners to change what a tap sends.
   */
  companion object {
    private const val HIDDEN_VISIBILITY = View.GONE

    private fun onAudioClick(
      blockActionListener: BlockActionListener?,
      uiModels: List<ArticleUIModel>,
      position: Int,
      uiModel: ArticleUIModel
    ) = OnClickListener {
      blockActionListener?.onBlockAction(
        BlockAction.StartSingleAudioContent(uiModels, position, uiModel.properties)
      )
    }

    private fun onBookmarkClick(
      blockActionListener: BlockActionListener?,
      uiModel: ArticleUIModel,
      callbackFav: (Boolean) -> Unit
    ) = OnClickListener {
      blockActionListener?.onBlockAction(
        BlockAction.BookmarkArticle(uiModel, callbackFav)
      )
    }

    private fun onCardClick(
      blockActionListener: BlockActionListener?,
      uiModels: List<ArticleUIModel>,
      position: Int,
      uiModel: ArticleUIModel,
      blockPosition: Int
    ) = OnClickListener {
      blockActionListener?.onBlockAction(
        BlockAction.OpenArticle(uiModels, position, uiModel.properties, blockPosition)
      )
    }

    // Loads the cover once the thumbnail has its final height
    class CoverLoadListener(private val uiModel: ArticleUIModel, private val widget: MediumCardWidget) : OnLayoutChangeListener {

      override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
      ) {
        // Removing itself first means the cover loads once per registration; each bind made before
        // layout adds another listener.
        v.removeOnLayoutChangeListener(this)
        // Reaches the private binding through widget and reads the thumbnail height at layout
        // time, once the thumbnail has been sized.
        val cover = ImageUrlBuilder.build(uiModel.image, smartCrop = true, widget.intendedWidth, widget.binding.thumbnailView.height) ?: ""
        Glide.with(widget.context).load(cover).transition(withCrossFade()).into(widget.binding.thumbnailView)
      }
    }
  }
}
