package co.belrovel.onereader.utils

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * That's a simple listener for Glide. When loading a bitmap (can be abstracted to any type), we
 * receive a callback with the bitmap and whether or not if was successfully loaded. We get rid of
 * the errors that we don't handle, and we return directly to the caller those important two.
 */
class SimpleGlideListener<T>(val onLoadFinished: (resource: T?, success: Boolean) -> Unit) :
    RequestListener<T> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>,
        isFirstResource: Boolean,
    ): Boolean {
        // On failure the resource is always null and the GlideException is dropped; callers see
        // only success = false.
        BackgroundRunner.execute { onLoadFinished(null, false) }
        return false // Resource not consumed.
    }

    override fun onResourceReady(
        resource: T & Any,
        model: Any,
        target: Target<T>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // Returning false below lets Glide still hand the result to the target as usual.
        BackgroundRunner.execute { onLoadFinished(resource, true) }
        return false // Resource not consumed.
    }
}
