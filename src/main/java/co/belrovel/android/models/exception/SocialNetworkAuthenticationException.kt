/*
 * Records the LoginType along with an overridden status code passed to the base, so reconnectUrl
 * stays null, and it requires a non-null message.
 */
package co.belrovel.android.models.exception

import co.belrovel.android.models.LoginType
import co.belrovel.android.models.result.AuthenticationResult.AuthenticationStatusCode

class SocialNetworkAuthenticationException(
    val loginType: LoginType,
    override val authenticationStatusCode: AuthenticationStatusCode = AuthenticationStatusCode.UNKNOWN,
    override val message: String
) :
    AuthenticationException(authenticationStatusCode)
