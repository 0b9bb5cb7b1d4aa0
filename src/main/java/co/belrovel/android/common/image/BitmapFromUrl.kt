/*
 * Loads an image URL through Coil's shared loader and converts it to a bitmap, giving null when
 * the URL is missing or loading fails.
 */
package co.belrovel.android.common.image

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmapOrNull
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import logging.Logger

/**
 * Download the image from the provided url.
 */
internal suspend fun Context.getBitmapImageFromUrl(
    url: String?,
    force: Boolean = false
): Bitmap? {
    // If there is no url, return null early
    if (url == null) return null

    val request = ImageRequest.Builder(this).data(url).apply {
        // With force set, memory and disk caches are both disabled so the image is fetched afresh.
        if (force) {
            memoryCachePolicy(CachePolicy.DISABLED)
            diskCachePolicy(CachePolicy.DISABLED)
        }
    }.build()

    val imageLoader = Coil.imageLoader(this)
    // execute suspends until the request finishes; a success is rasterized to 200 by 200 pixels,
    // or null if that conversion fails.
    return when (val result = imageLoader.execute(request)) {
        is SuccessResult -> result.drawable.toBitmapOrNull(200, 200)
        is ErrorResult -> {
            Logger.e(result.throwable)
            null
        }
    }
}
