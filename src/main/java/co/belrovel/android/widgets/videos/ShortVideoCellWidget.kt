/*
 * Shows a short video cell. bind() sets the title and duration text at once and loads the cover
 * into the thumbnail asynchronously with Coil. Only after the cover has loaded is the duration
 * shown and the publisher logo requested, so both wait for the cover. Taps on the thumbnail go to
 * clickOnVideoListener.
 */
package co.belrovel.android.widgets.videos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import coil.Coil
import coil.request.ImageRequest
import fr.dratetro.R
import co.belrovel.android.ui.databinding.WidgetVideoCellBinding
import logging.Logger
import shortvideo.ShortVideoState

class ShortVideoCellWidget(context: Context) : LinearLayout(context) {

  init {
    // Set before the binding below is inflated, since initializers run in declaration order.
    orientation = VERTICAL
  }

  private val binding: WidgetVideoCellBinding =
    WidgetVideoCellBinding.inflate(LayoutInflater.from(context), this)
  /**
   * Must be assigned before bind(), or reading it throws.
   */
  lateinit var shortVideoState: ShortVideoState
  /**
   * Read only when bind() runs, so a listener assigned later takes effect only on the next bind().
   */
  var clickOnVideoListener: View.OnClickListener? = null

  private fun updateState() {
    val videoItem = shortVideoState.videoItem

    // Both are hidden on every bind, so they stay hidden while the cover loads or if it fails.
    binding.durationView.visibility = View.GONE
    binding.imageView.visibility = View.GONE

    run {
      val thisTarget = binding.thumbnailView
      val cover = videoItem.coverUrl
      val imageLoader = Coil.imageLoader(thisTarget.context)
      val request =
        ImageRequest.Builder(thisTarget.context)
          .data(cover)
          .target(thisTarget)
          .apply {
            crossfade(500)
            // A cover failure is only logged, which leaves the placeholder and a hidden duration.
            // Success shows the duration and enqueues the logo request.
            listener(
              onError = { _, _ ->
                Logger.instance.error(
                  "An error occurred loading the video cover image for video ${videoItem.id} (URL: ${videoItem.coverUrl})",
                )
              },
              onStart = {
              },
              onCancel = {
              },
              onSuccess = { _, _ ->
                binding.durationView.visibility = View.VISIBLE

                // The publisher logo is only loaded once the cover is shown
                val thisTarget1 = binding.imageView
                val cover1 = videoItem.publicationMainLogoUrl
                val imageLoader1 = Coil.imageLoader(thisTarget1.context)
                val request1 =
                  ImageRequest.Builder(thisTarget1.context)
                    .data(cover1)
                    .target(thisTarget1)
                    .apply {
                      crossfade(500)
                      // A failed logo keeps imageView hidden; a loaded one makes it visible.
                      listener(
                        onError = { _, _ ->
                          Logger.instance.error(
                            "An error occurred loading the publisher logo image for video ${videoItem.id}  (URL: ${videoItem.publicationMainLogoUrl})",
                          )

                          binding.imageView.visibility = View.GONE
                        },
                        onStart = {
                        },
                        onCancel = {
                        },
                        onSuccess = { _, _ ->
                          binding.imageView.visibility = View.VISIBLE
                        },
                      )
                    }
                    .build()
                imageLoader1.enqueue(request1)
              },
            )
            // The same drawable stands in while loading and after a failed cover load.
            val drawablePlaceholder = R.drawable.video_cover_placeholder
            placeholder(drawablePlaceholder)
            error(drawablePlaceholder)
          }
          .build()
      // enqueue returns at once, so the text below is set before the images arrive.
      imageLoader.enqueue(request)
    }

    binding.titleView.text = videoItem.title
    binding.durationView.text = videoItem.formattedDuration
  }

  private fun installClickListener() {
    binding.thumbnailView.setOnClickListener(clickOnVideoListener)
  }

  fun bind() {
    updateState()
    installClickListener()
  }
}
