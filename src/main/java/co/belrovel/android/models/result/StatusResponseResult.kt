/*
 * Pass or fail result of a request, where Error may carry a status code that defaults to null.
 */
package co.belrovel.android.models.result

sealed class StatusResponseResult {

    data class Error(val statusCode: Int? = null) : StatusResponseResult()
    object Success : StatusResponseResult()
}
