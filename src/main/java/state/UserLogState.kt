package state

/**
 * What the settings screen's header knows of the user: signed out, or signed in with the email and,
 * for unlimited (partner) access, the partner's name or, through SSO, its welcome logo.
 */
sealed interface UserLogState {
    data object NotLogged : UserLogState
    data class LoggedUnlimited(val email: String?, val configPartnerName: String) : UserLogState
    data class LoggedExternal(val email: String?, val configPartnerName: String) : UserLogState
    data class LoggedSubscribed(val email: String?) : UserLogState
    data class LoggedNotSubscribed(val email: String?) : UserLogState
    data class LoggedUnlimitedSSO(val welcomeLogoUrl: String?) : UserLogState
}
