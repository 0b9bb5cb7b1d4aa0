/*
 * Wraps an authentication failure as an IOException and carries a status code, which is UNKNOWN
 * when the thrower supplies none.
 */
package co.belrovel.android.authentication.exception

import co.belrovel.android.models.result.AuthenticationResult
import java.io.IOException

class AuthenticationException(
    val authenticationStatusCode: AuthenticationResult.AuthenticationStatusCode = AuthenticationResult.AuthenticationStatusCode.UNKNOWN
) : IOException()
