/*
 * Defines a suspending contract that transforms a bitmap for a Coil size, may return null, and
 * supplies a cache key.
 */
package app.image.transform

import android.graphics.Bitmap
import coil.size.Size

interface BitmapTransformer {
    suspend fun transform(input: Bitmap, size: Size): Bitmap?
    fun getCacheKey(): String
}
