package co.belrovel.android.networking

import java.io.File

/**
 * What a CNRepository asks for and where it keeps the answer: the service's URL, the cache file
 * (filePath, under the name cacheKey), the CNModel class that maps the JSON, and whether answers
 * are cached at all.
 */
class CacheConfig(
    val url: String,
    val filePath: String? = null,
    val cacheKey: String? = filePath?.let { File(it).name },
    val modelClass: Class<*>? = null,
    val isCacheEnabled: Boolean = filePath != null,
) {
    /** Makes the cache file's folder, so that a read or a write finds it. */
    fun prepare() {
        filePath?.let { File(it).parentFile?.mkdirs() }
    }
}
