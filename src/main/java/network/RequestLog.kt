package network

import okhttp3.Response

/**
 * The API requests kept for the developer tools' request list, each with its cURL text.
 */
object RequestLog {
    private val requests = ArrayList<Pair<Response, String>>()

    fun requests(): ArrayList<Pair<Response, String>> = requests
}
