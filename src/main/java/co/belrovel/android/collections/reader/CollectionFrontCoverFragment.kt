/*
 * Shows one front-cover slide: it reads a FrontCover from the fragment arguments, fills the three
 * text views, and loads the cover image at the image view's size. The request needs that size, so
 * it runs at once if layout is done, or waits for a one-shot layout listener. Both paths attach
 * ImageLoadListener. On failure it does what the no-image case does: it hides the footer and
 * overlay and applies the category color to the background. Create instances through newInstance
 * so the cover argument is present.
 */
package co.belrovel.android.collections.reader

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import co.belrovel.android.GlideRequestListener
import fr.dratetro.R
import co.belrovel.android.collections.databinding.FragmentCollectionFrontCoverBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import images.ImageUrlBuilder

/**
 * Display the cover (front slide).
 */
class CollectionFrontCoverFragment : Fragment(R.layout.fragment_collection_front_cover) {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // requireNotNull throws if the fragment was created without the cover argument, and the cast
    // fails if the stored value is not a FrontCover.
    val cover = requireNotNull(arguments?.get(KEY_COVER)) as CollectionArticlePage.FrontCover
    val binding = FragmentCollectionFrontCoverBinding.bind(view)
    binding.tertiaryText.text = cover.title
    binding.secondaryText.text = cover.subtitle
    binding.primaryText.text = cover.category
    // A null category hides the primary text instead of leaving an empty view.
    binding.primaryText.visibility = cover.category?.let { View.VISIBLE } ?: View.GONE
    val imageUrl = cover.imageUrl
    if (imageUrl != null) {
      // Load immediately when the image already has its size, otherwise wait for the first layout
      if (ViewCompat.isLaidOut(binding.imageOne) && !binding.imageOne.isLayoutRequested) {
        // The measured width and height of imageOne go to ImageUrlBuilder, so this branch depends
        // on the layout check above.
        Glide.with(this)
          .load(
            ImageUrlBuilder.build(
              imageUrl,
              true,
              binding.imageOne.width,
              binding.imageOne.height,
            ),
          )
          .listener(createLoadListener(binding, cover.categoryColor))
          .into(binding.imageOne)
      } else {
        binding.imageOne.addOnLayoutChangeListener(
          ImageLayoutListener(
            imageUrl = imageUrl,
            fragment = this,
            binding = binding,
            cover = cover,
          ),
        )
      }
    } else {
      // With no image URL, no request is made and the fallback look is applied directly.
      hideGradientsAndApplyColor(binding, cover.categoryColor)
    }
    binding.container.bindParent { parentFragment }
  }

  private fun createLoadListener(binding: FragmentCollectionFrontCoverBinding, categoryColor: Int): ImageLoadListener =
    ImageLoadListener(this, binding, categoryColor)

  private class ImageLoadListener(
    private val fragment: CollectionFrontCoverFragment,
    private val binding: FragmentCollectionFrontCoverBinding,
    private val categoryColor: Int,
  ) : GlideRequestListener<Drawable>() {
    override fun onLoadFailed(
      e: GlideException?,
      model: Any?,
      target: Target<Drawable>,
      isFirstResource: Boolean,
    ): Boolean {
      fragment.hideGradientsAndApplyColor(binding, categoryColor)
      // Returns the base class result, so whether Glide continues its own failure handling is
      // decided by GlideRequestListener.
      return super.onLoadFailed(e, model, target, isFirstResource)
    }
  }

  private fun hideGradientsAndApplyColor(binding: FragmentCollectionFrontCoverBinding, categoryColor: Int) {
    binding.footer.visibility = View.GONE
    binding.overlay.visibility = View.GONE
    binding.backgroundWidget.applyCategoryColor(categoryColor)
  }

  private class ImageLayoutListener(
    private val imageUrl: String,
    private val fragment: CollectionFrontCoverFragment,
    private val binding: FragmentCollectionFrontCoverBinding,
    private val cover: CollectionArticlePage.FrontCover,
  ) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
      view: View,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
      oldLeft: Int,
      oldTop: Int,
      oldRight: Int,
      oldBottom: Int,
    ) {
      // Removing itself first limits the load to the first layout after registration; otherwise
      // every later layout would start another request.
      view.removeOnLayoutChangeListener(this)
      Glide.with(fragment)
        .load(
          ImageUrlBuilder.build(imageUrl, true, view.width, view.height),
        )
        .listener(fragment.createLoadListener(binding, cover.categoryColor))
        .into(binding.imageOne)
    }
  }

  companion object {
    private const val KEY_COVER = "KEY_COVER"

    fun newInstance(cover: CollectionArticlePage.FrontCover) =
      CollectionFrontCoverFragment().apply {
        // The cover is stored in the arguments Bundle so it survives fragment recreation; bundleOf
        // throws for value types a Bundle cannot hold.
        arguments = bundleOf(KEY_COVER to cover)
      }
  }
}
