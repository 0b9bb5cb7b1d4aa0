package co.belrovel.android.model.error

import java.io.IOException

/**
 * [IOException] used for HTTP 404 Not Found errors
 */
class HttpNotFoundException(val url: String) : IOException()
