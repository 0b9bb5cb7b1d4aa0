package co.belrovel.android.model.error

import java.io.IOException

/**
 * [IOException] used for HTTP 304 Not Modified errors
 */
class HttpNotModifiedException(val url: String, val etag: String?, val reason: String) : IOException()
