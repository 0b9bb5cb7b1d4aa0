package co.belrovel.android.model.error

import java.io.IOException

/**
 * [IOException] used for HTTP 409 Conflict errors
 */
class HttpConflictException(val url: String) : IOException()
