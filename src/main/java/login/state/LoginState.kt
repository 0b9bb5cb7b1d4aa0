/*
 * Closed set of login outcomes: one not-logged object and data classes for subscribed,
 * unsubscribed, unlimited, external and unlimited-SSO logins, carrying an email, a partner name or
 * a welcome logo URL.
 */
package login.state

sealed class LoginState {
    data object NotLogged : LoginState()
    data class LoggedSubscribed(val email: String?): LoginState()
    data class LoggedNotSubscribed(val email: String?): LoginState()
    data class LoggedUnlimited(val email: String?, val configPartnerName: String): LoginState()
    data class LoggedExternal(val email: String?, val configPartnerName: String): LoginState()
    data class LoggedUnlimitedSSO(val welcomeLogoUrl: String?): LoginState()
}
