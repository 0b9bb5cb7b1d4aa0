/*
 * Wraps an API result as data or an optional message, both carrying a nullable status code.
 */
package co.belrovel.android.models.result

sealed class ApiResponse<out T> {
    data class Success<T>(
        val data: T,
        val statusCode: Int?
    ) : ApiResponse<T>()
    data class Error(
        val message: String? = null,
        val statusCode: Int?
    ) : ApiResponse<Nothing>()
}
