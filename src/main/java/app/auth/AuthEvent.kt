/*
 * Sealed auth event hierarchy holding one event, a log-in with no data.
 */
package app.auth

sealed class AuthEvent {
    data object LogIn : AuthEvent()
}
