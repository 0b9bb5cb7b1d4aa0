/*
 * Forwards the outcome of a Glide drawable request to a UICancellableTask: a ready bitmap reports
 * the article image's serverPath, and every other outcome reports a failure.
 */
package co.belrovel.onereader.repository

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evdarix.onereader.data.article.ArticleImage

class ArticleImageListener(
    private val task: UICancellableTask<String>,
    private val articleImage: ArticleImage,
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // Success reports serverPath, not a local file. A non-bitmap drawable reports failure.
        if (resource is BitmapDrawable) {
            // When serverPath is null, neither success nor failure is reported.
            articleImage.serverPath?.let { task.notifySuccess(it) }
        } else {
            task.notifyFailure(Throwable("unsupported image type"))
        }
        // Returning true tells Glide the resource was handled here, so the target is not given it.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        task.notifyFailure(e ?: Throwable("error while downloading image"))
        // Returning false lets Glide still pass the failure on to the target.
        return false
    }
}
