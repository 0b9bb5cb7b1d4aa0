package co.belrovel.android.models.exception

import java.io.IOException

/**
 * An IOException subclass holding a url string and telling its case apart by type alone.
 */
class HttpUnauthorizedException(val url: String) : IOException()
