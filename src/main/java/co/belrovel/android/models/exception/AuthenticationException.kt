/*
 * Open IOException carrying an authentication status code, UNKNOWN by default, and an optional
 * reconnect URL, null by default.
 */
package co.belrovel.android.models.exception

import co.belrovel.android.models.result.AuthenticationResult.AuthenticationStatusCode
import java.io.IOException

open class AuthenticationException(
    open val authenticationStatusCode: AuthenticationStatusCode = AuthenticationStatusCode.UNKNOWN,
    val reconnectUrl: String? = null
) :
    IOException()
