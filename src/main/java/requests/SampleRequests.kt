package requests

import okhttp3.Response

/**
 * The API v2 requests listed by the developer tools, each with its cURL text.
 */
object SampleRequests {
    private val sample = ArrayList<Pair<Response, String>>()

    fun getSample(): ArrayList<Pair<Response, String>> = sample
}
