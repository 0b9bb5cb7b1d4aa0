/*
 * Same cache contract as BitmapCache, except that put takes no size.
 */
package bitmap.cache

import android.graphics.Bitmap

interface LegacyBitmapCache {
    fun trimMemory(level: Int)
    fun get(key: CacheKey): CacheValue?
    fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>)
}
