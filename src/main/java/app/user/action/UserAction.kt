/*
 * Defines the user account screen's events: screen tracking, account creation, email and password
 * edits, and dismissing the error dialog.
 */
package app.user.action

sealed interface UserAction {
    data object TrackScreen : UserAction
    data object CreateUser : UserAction
    data class ChangeMail(val email: String) : UserAction
    data class ChangePassword(val password: String) : UserAction
    data object DismissErrorDialog: UserAction
}
