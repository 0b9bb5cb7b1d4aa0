package network

import okhttp3.Response

/**
 * The API calls made since the app started, each response with the cURL command that repeats its
 * request, for the developer tools' request list. Only the latest MAX_REQUESTS are kept.
 */
object RequestLog {
    private const val MAX_REQUESTS = 100
    private val entries = ArrayList<Pair<Response, String>>()

    /** The log itself, oldest first (not a copy). */
    fun requests(): ArrayList<Pair<Response, String>> = entries

    @Synchronized
    fun add(response: Response, curl: String) {
        entries.add(response to curl)
        if (entries.size > MAX_REQUESTS) entries.removeAt(0)
    }
}
