/*
 * IOException subclass for a social sign-in failure. It records the LoginType that was used and a
 * status code that defaults to UNKNOWN, and it passes its required message to IOException.
 */
package co.belrovel.android.authentication.exception

import co.belrovel.android.authentication.model.LoginType
import co.belrovel.android.models.result.AuthenticationResult
import java.io.IOException

class SocialNetworkAuthenticationException(
    val loginType: LoginType,
    val authenticationStatusCode: AuthenticationResult.AuthenticationStatusCode = AuthenticationResult.AuthenticationStatusCode.UNKNOWN,
    message: String
) : IOException(message)
