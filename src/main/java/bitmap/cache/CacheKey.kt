package bitmap.cache

/**
 * Key of a bitmap in a BitmapCache. The caches keep entries in a hash map under it, so an
 * implementation gives equals and hashCode.
 */
interface CacheKey
