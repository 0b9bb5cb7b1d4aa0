/*
 * Sorts request failures into a closed set of error kinds, each reporting a status code, or null
 * when none applies.
 */
package app.results

import app.error.ApiError

sealed class ErrorStatus {
    abstract fun getStatusCode(): Int?
    data object ErrorDefault : ErrorStatus() {
        override fun getStatusCode() = null
    }

    data class ErrorBadRequest(val apiError: ApiError?) : ErrorStatus() {
        /**
         * The code is read from the wrapped error's status, and is null when no error is attached.
         */
        override fun getStatusCode() = apiError?.status
    }

    data object ErrorForbidden : ErrorStatus() {
        override fun getStatusCode() = 403
    }

    data object ErrorNotFound : ErrorStatus() {
        override fun getStatusCode() = 404
    }
}
