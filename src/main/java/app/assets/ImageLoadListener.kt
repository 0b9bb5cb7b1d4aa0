/*
 * Adapts Glide's bitmap request callbacks to a BaseListener, passing the decoded bitmap on success
 * and a PageImageRenderError on failure.
 */
package app.assets

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.repository.BaseListener

class ImageLoadListener(
    private val listener: BaseListener<Any?>
) : RequestListener<Bitmap> {

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        listener.onSuccessListener(resource)
        // Returning true tells Glide the result is handled, so the request's target is not also
        // given the bitmap.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // The GlideException is not passed on, so the listener gets the default image-load
        // message.
        val exception = FilePageCache.ImageLoadException.wrap()
        listener.onFailure(
            ReaderError.IssueError.PageImageRenderError(exception.message!!, exception)
        )
        // Returning false lets Glide go on to notify the target of the failure.
        return false
    }
}
