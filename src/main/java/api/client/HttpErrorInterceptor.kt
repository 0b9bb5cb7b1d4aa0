/*
 * Turns selected HTTP status codes into typed exceptions, and fails fast with NoInternetException
 * when the monitor reports no connection. Any other status returns the response unchanged.
 */
package api.client

import co.belrovel.android.model.error.HttpBadRequestException
import co.belrovel.android.model.error.HttpConflictException
import co.belrovel.android.model.error.HttpForbiddenException
import co.belrovel.android.model.error.HttpInternalErrorException
import co.belrovel.android.model.error.HttpNotFoundException
import co.belrovel.android.model.error.HttpNotModifiedException
import co.belrovel.android.model.error.HttpTooManyDevicesException
import co.belrovel.android.model.error.HttpUnauthorizedException
import co.belrovel.android.models.exception.NoInternetException
import app.error.ApiError
import javax.inject.Inject
import network.NetworkStateMonitor
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Handles responses by converting HTTP error codes to exceptions
 */
class HttpErrorInterceptor  @Inject constructor(
    private val connectivityHelper: NetworkStateMonitor
    ) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // check if any internet
        if (connectivityHelper.isConnected().not()) {
            // Thrown before proceed, so no request is sent while the monitor reports being
            // offline.
            throw NoInternetException()
        }

        val response = chain.proceed(chain.request())
        val status = response.code
        val url = chain.request().url.toString()

        val apiError: ApiError? = try {
            // peekBody copies at most 16384 bytes without consuming the stream, so a returned
            // response stays readable. A parse failure leaves apiError null.
            parseApiError(response.peekBody(16384).string())
        } catch (e: Exception) {
            null
        }

        try {
        when (status) {
            // Only the 400 case uses the parsed apiError. The 304 case passes the response etag,
            // and the 423 case passes the status instead of the url.
            304 -> throw HttpNotModifiedException(url, response.headers["etag"], reason = "etag still valid")
            409 -> throw HttpConflictException(url)
            500 -> throw HttpInternalErrorException(url)
            423 -> throw HttpTooManyDevicesException(status)
            400 -> throw HttpBadRequestException(url, apiError)
            401 -> throw HttpUnauthorizedException(url)
            403 -> throw HttpForbiddenException(url)
            404 -> throw HttpNotFoundException(url)
            else -> return response
        }
        } catch (e: Exception) {
            // Closes the response before rethrowing, because the caller never receives it once an
            // exception replaces it.
            response.close()
            throw e
        }
    }

    companion object
}
