/*
 * Closed set of screen events: screen tracking, opening and closing the password dialog, password
 * text edits, and checking the password.
 */
package app.events4

sealed interface UiEvent {
    data object TrackScreen : UiEvent
    data object OpenPasswordDialog : UiEvent
    data object ClosePasswordDialog : UiEvent
    data class OnPasswordChanged(val password: String) : UiEvent
    data object CheckPassword : UiEvent
}
