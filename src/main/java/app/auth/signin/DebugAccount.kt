/*
 * Pairs an email with a password, listed as a debug sign-in choice.
 */
package app.auth.signin

data class DebugAccount(
    val email: String,
    val password: String,
)
