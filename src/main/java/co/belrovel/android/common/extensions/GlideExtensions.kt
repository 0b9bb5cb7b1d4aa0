/*
 * Wraps a Glide drawable request so its outcome arrives as a single Boolean callback, and returns
 * the same builder for chaining.
 */
package co.belrovel.android.common.extensions

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

fun RequestBuilder<Drawable>.addResultListener(
    doOnResult: (Boolean) -> Unit
): RequestBuilder<Drawable> {
    // listener replaces any listener set earlier on this builder.
    this.listener(
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                doOnResult(false)
                // Returning true marks the failure as handled, so Glide skips the target's own
                // failure handling.
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                doOnResult(true)
                // Returning false lets Glide deliver the drawable to the target as usual.
                return false
            }
        }
    )
    return this
}
