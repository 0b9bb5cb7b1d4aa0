package api.client

import co.belrovel.android.model.error.HttpNotModifiedException
import etags.ETagsHolder
import java.time.Instant
import javax.inject.Inject
import logging.Logger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Intercepts network requests to apply ETag caching logic and handle max-age expiration
 */
class EtagCacheInterceptor @Inject constructor(
    private val etagCache: ETagsHolder,
): Interceptor {

    /**
     * Entries map a cache key to (etag, expiry in epoch millis). An unexpired entry skips the
     * network entirely.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        val key = etagCache.cacheKey(originalRequest)
        val existing = etagCache.etags[key]
        if (existing != null) {
            if (isExpired(existing)) {
                // try to emit network
                Logger.instance.debug("Max-age expired. Continue the process as usual with the associated Etag for url: ${originalRequest.url}")
                // The server can answer 304 for an expired entry. That response does not refresh
                // the stored expiry here.
                requestBuilder.addHeader("if-none-match", existing.first)
            } else {
                Logger.instance.debug("Max-age has not yet expired. Try to emit cached data if available for url: " + originalRequest.url)
                // The caller must catch this and serve its own cached data, since no response is
                // produced.
                throw HttpNotModifiedException(originalRequest.url.toString(), existing.first, reason = "max-age still valid")
            }
        }

        val response = chain.proceed(requestBuilder.build())
        // Only 200 responses carrying an etag create or refresh an entry. Other statuses leave the
        // stored entry unchanged.
        if (response.code == 200) {
            val etag =
                response.headers["etag"]
            // For example, "max-age=7200" is capped to 3600, so expiry becomes now plus one hour.
            val expiry = expiryFromMaxAge(parseMaxAge(response.headers))
            if (etag != null)
                etagCache.put(key, Pair(etag, expiry.toEpochMilli()))
        }
        return response
    }

    /**
     * Calculates the expiration Instant from a max-age duration.
     *
     * This method computes the expiration time by adding the given max-age duration
     * to the current time. The result is the `Instant` when the cache expires.
     */
    private fun expiryFromMaxAge(maxAgeFromHeaders: Long): Instant {
        return Instant.now().plusSeconds(maxAgeFromHeaders)
    }

    /**
     * Parse the `Cache-Control` header of the given response and extract the `max-age` value.
     * The `max-age` value is expected to be in seconds.
     *
     * If the `max-age` value is not present in the header, default to 1 second.
     * If the `max-age` value is greater than 3600 seconds (1 hour), default to 3600 seconds.
     * If there is an error parsing the `max-age` value, log the error and default to 1 second.
     */
    private fun parseMaxAge(headers: Headers): Long {
        // Defaults to 1 second. A missing header, no match or a parse failure all keep the
        // default.
        var duration = 1L
        headers["cache-control"]?.let { directives ->
            try {
                val regex = Regex("(max-age=\\d+;?)")
                regex.find(directives)?.let {
                    // If the match includes the trailing ';', toLong throws and the 1-second
                    // default remains.
                    duration = it.value.split("=")[1].toLong()
                }
                if (duration > 3600) {
                    duration = 3600L
                }
            } catch (e: Exception) {
                Logger.instance.error(e, "Error on parsing max-age from response headers")
            }
        }
        return duration
    }

    /**
     * Checks if a cached ETag entry has expired based on its max-age.
     *
     * This method compares the stored expiration time of the cached ETag with the current time
     * to determine if the cache entry is still valid.
     */
    private fun isExpired(cachedEtag: Pair<String, Long>): Boolean {
        val millisExpiry = Instant.ofEpochMilli(cachedEtag.second)
        // An expiry exactly equal to now still counts as unexpired.
        return millisExpiry.isBefore(Instant.now())
    }

    companion object
}
