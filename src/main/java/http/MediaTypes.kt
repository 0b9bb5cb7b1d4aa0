package http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * Media types of the request bodies the app builds by hand.
 */
object MediaTypes {
    private val json = "application/json; charset=utf-8".toMediaType()

    fun contentType(): MediaType = json
}
