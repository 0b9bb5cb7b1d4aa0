package co.belrovel.android.model.error

import java.io.IOException

/**
 * [IOException] used for HTTP 403 Forbidden errors
 */
class HttpForbiddenException(val url: String): IOException()
