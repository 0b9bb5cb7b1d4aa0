package co.belrovel.android.model.error

import app.error.ApiError
import java.io.IOException

/**
 * [IOException] used for HTTP 400 Bad Request errors
 */
class HttpBadRequestException(val url: String, val apiError: ApiError?) : IOException()
