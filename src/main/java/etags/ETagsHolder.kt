package etags

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Request

/**
 * The ETags the API sent, each with its expiry (epoch millis), kept in the "EtagsPreferences" file
 * as "etag|expiry" under the request's cache key (method and URL).
 */
@Singleton
class ETagsHolder @Inject constructor(
    @Named("EtagsPreferences") private val preferences: SharedPreferences,
) {

    val etags: Map<String, Pair<String, Long>>
        get() = preferences.all.mapNotNull { (key, value) ->
            val parts = (value as? String)?.split("|") ?: return@mapNotNull null
            parts.getOrNull(1)?.toLongOrNull()?.let { key to (parts[0] to it) }
        }.toMap()

    fun cacheKey(request: Request): String = "${request.method} ${request.url}"

    fun put(key: String, etag: Pair<String, Long>) {
        preferences.edit().putString(key, "${etag.first}|${etag.second}").apply()
    }

    /**
     * Called when a 304 came back for data that is no longer cached: the entry holding that ETag
     * is dropped, so the next call asks for the full body again.
     */
    fun saveEtag(etag: String) {
        val editor = preferences.edit()
        etags.filterValues { it.first == etag }.keys.forEach { editor.remove(it) }
        editor.apply()
    }
}
