package co.belrovel.android.authentication.domain.client

import android.app.Application

/**
 * What the older sign-in screens hand to AuthenticationHandler.authenticate: the e-mail and password
 * of a basic sign-in (none for a social network), and the application they start from.
 */
class AuthenticationRequest {
    var application: Application? = null
    var email: String? = null
    var password: String? = null
}
