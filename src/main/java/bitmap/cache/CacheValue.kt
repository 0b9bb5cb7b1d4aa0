package bitmap.cache

import android.graphics.Bitmap

/** What a BitmapCache hands back for a key: the bitmap and the extras it was put with. */
class CacheValue(val bitmap: Bitmap, val extras: Map<String, Any>)
