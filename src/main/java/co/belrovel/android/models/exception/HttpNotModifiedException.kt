package co.belrovel.android.models.exception

import java.io.IOException

/**
 * An IOException subclass carrying a url, a nullable etag and a required reason string.
 */
class HttpNotModifiedException(val url: String, val etag: String?, val reason: String) : IOException()
