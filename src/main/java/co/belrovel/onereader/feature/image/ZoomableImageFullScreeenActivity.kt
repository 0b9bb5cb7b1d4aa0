/*
 * Shows one image full screen as the target of a shared-element transition. onCreate inflates the
 * view binding and reads two optional extras: an encoded bitmap, decoded with decodeBitmap, and an
 * image URL. setupView then picks the source. With no URL, the passed bitmap is shown directly;
 * otherwise Glide loads the URL as a Bitmap and a RequestListener puts it in the image view. The
 * enter transition is postponed only when no bitmap was passed, and it resumes once the view holds
 * an image and has been laid out, or when loading fails.
 */
package co.belrovel.onereader.feature.image

import android.content.Context
import android.content.Intent
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import co.belrovel.onereader.databinding.OrZoomableImageActivityBinding
import co.belrovel.onereader.utils.decodeBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ZoomableImageFullScreeenActivity : Activity() {
    /**
     * Set in onCreate and cleared in onDestroy, so the binding exists only between those two
     * calls.
     */
    private var binding: OrZoomableImageActivityBinding? = null

    private var sharedBitmap: Bitmap? = null

    private var imageUrl: String? = null

    private fun requireBinding(): OrZoomableImageActivityBinding {
        // The !! throws NullPointerException if this is called before onCreate or after onDestroy.
        return binding!!
    }

    private fun loadImage() {
        Glide.with(this)
            .asBitmap()
            .listener(
                object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // View changes go through runOnUiThread so they run on the main thread
                        // whichever thread delivers the callback.
                        runOnUiThread {
                            if (resource != null) {
                                requireBinding().imageView.apply {
                                    setImageBitmap(resource)
                                    // ensure the intermediate view has been laid out
                                    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                                        startPostponedEnterTransition()
                                    } else {
                                        addOnLayoutChangeListener(
                                            object : View.OnLayoutChangeListener {
                                                override fun onLayoutChange(
                                                    v: View,
                                                    left: Int,
                                                    top: Int,
                                                    right: Int,
                                                    bottom: Int,
                                                    oldLeft: Int,
                                                    oldTop: Int,
                                                    oldRight: Int,
                                                    oldBottom: Int,
                                                ) {
                                                    // The listener removes itself so the transition is
                                                    // started once even if the view is laid out again.
                                                    v.removeOnLayoutChangeListener(this)
                                                    startPostponedEnterTransition()
                                                }
                                            },
                                        )
                                    }
                                }
                            }
                        }
                        // Returning true tells Glide the result was handled here, so it does not
                        // hand the bitmap to the target itself.
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // The transition is resumed even on failure so the screen does not stay
                        // waiting for a postponed transition.
                        startPostponedEnterTransition()
                        return true
                    }
                },
            )
            .load(imageUrl)
            .submit()
    }

    fun setupView() {
        if (sharedBitmap == null) {
            // With a passed bitmap the image can be set at once, so there is nothing to wait for.
            postponeEnterTransition()
        }
        requireBinding().closeButton.setOnClickListener { onBackPressed() }

        // Shared-element transitions match views by this name, so the launching screen has to use
        // the same string.
        requireBinding().imageView.transitionName = "oneReaderImageTransition"

        // The URL takes precedence: when both extras are present the URL is loaded and the passed
        // bitmap is not shown.
        if (imageUrl == null) {
            sharedBitmap?.let {
                requireBinding().imageView.apply {
                    setImageBitmap(it)
                    startPostponedEnterTransition()
                }
            }
        } else {
            loadImage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrZoomableImageActivityBinding.inflate(layoutInflater)
        setContentView(requireBinding().root)

        // The bitmap arrives as a byte array; newIntent sets only the URL extra, so the bitmap
        // comes from callers that build their own intent.
        intent.extras?.let { bundle ->
            sharedBitmap = bundle.getByteArray("readerSharedBitmapKey")?.decodeBitmap()
            imageUrl = bundle.getString("oneReaderImageUrl")
        }
        setupView()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        /** Opens the image at imageUrl full screen, zoomable. */
        fun newIntent(context: Context, imageUrl: String?): Intent =
            Intent(context, ZoomableImageFullScreeenActivity::class.java).putExtra("oneReaderImageUrl", imageUrl)
    }
}
