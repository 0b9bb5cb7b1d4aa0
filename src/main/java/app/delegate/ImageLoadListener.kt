/*
 * Glide request listener that sends both outcomes to one callback on the UI thread. A failure
 * passes a null resource with success false, and a ready resource passes the resource with true.
 */
package app.delegate

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evdarix.onereader.utils.runOnUiThread

class ImageLoadListener(
    val onLoadFinished: (resource: Any?, success: Boolean) -> Unit,
) : RequestListener<Any> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
        runOnUiThread { onLoadFinished.invoke(null, false) }
        // Returning false leaves Glide to update the target itself, for example by showing the
        // error drawable or setting the loaded resource.
        return false
    }

    override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource,
                                 isFirstResource: Boolean): Boolean {
        runOnUiThread { onLoadFinished.invoke(resource, true) }
        return false
    }
}
