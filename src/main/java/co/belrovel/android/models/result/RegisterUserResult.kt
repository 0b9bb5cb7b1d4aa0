/*
 * Represents a user registration outcome: a conflict, an error with an optional status code, or a
 * pending-user success.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.PendingUser

sealed class RegisterUserResult {
    object Conflict : RegisterUserResult()
    data class Error(val statusCode: Int? = null) : RegisterUserResult()
    data class Success(val pendingUser: PendingUser) : RegisterUserResult()
}
