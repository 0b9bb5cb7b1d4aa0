/*
 * Overrides the status code and passes it to the base, so reconnectUrl stays null, and it requires
 * a non-null message.
 */
package co.belrovel.android.models.exception

import co.belrovel.android.models.result.AuthenticationResult.AuthenticationStatusCode

class PartnerAuthenticationException(
    override val authenticationStatusCode: AuthenticationStatusCode = AuthenticationStatusCode.UNKNOWN,
    override val message: String
) :
    AuthenticationException(authenticationStatusCode)
