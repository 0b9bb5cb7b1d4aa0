/*
 * Sealed set of four API failure cases; only BadRequest carries data, a possibly null ApiError.
 */
package co.belrovel.android.model.error

import app.error.ApiError

sealed class ApiErrorException: Exception() {
    data class BadRequest(val apiError: ApiError?): ApiErrorException()
    data object NotFound: ApiErrorException()
    data object Conflict: ApiErrorException()
    data object UnknownError: ApiErrorException()
}
