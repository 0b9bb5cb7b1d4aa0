package co.belrovel.android.model.error

import java.io.IOException

/**
 * [IOException] used for HTTP 500 Internal Error errors
 */
class HttpInternalErrorException(val url: String) : IOException()
