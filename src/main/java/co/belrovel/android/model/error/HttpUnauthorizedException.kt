package co.belrovel.android.model.error

import java.io.IOException

/**
 * [IOException] used for HTTP 401 Unauthorized errors
 */
class HttpUnauthorizedException(val url: String): IOException()
