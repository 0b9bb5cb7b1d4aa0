/*
 * Contract for a bitmap cache whose entries carry extras and a size.
 */
package bitmap.cache

import android.graphics.Bitmap

interface BitmapCache {

    fun trimMemory(level: Int)
    fun get(key: CacheKey): CacheValue?
    fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>, size: Int)

}
