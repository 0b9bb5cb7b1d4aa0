/*
 * Models an authentication outcome: success always pairs credentials with a status code, while an
 * error may hold any mix of pending user, status code and exception, each null by default.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.UserCredentials

sealed class AuthenticationResult {
    /**
     * Names numeric status codes, with UNKNOWN's 999 serving as the fallback value.
     */
    enum class AuthenticationStatusCode(val code: Int) {
        OK(200),
        CREATED(201),
        INVALID_CREDENTIALS(401),
        FORBIDDEN(403),
        NOT_FOUND(404),
        CONFLICT(409),
        INVALID_USER(412),
        TOO_MANY_DEVICES(423),
        SHOULD_RESET_PASSWORD(426),
        UNKNOWN(999)
    }

    data class Success(
        val authenticationStatusCode: AuthenticationStatusCode,
        val credentials: UserCredentials
    ) : AuthenticationResult()

    data class Error(
        val pendingUser: PendingUser? = null,
        val authenticationStatusCode: AuthenticationStatusCode? = null,
        val exception: Exception? = null,
    ) : AuthenticationResult()
}
