/*
 * Signals rejected credentials as an IOException subclass with no message, so any handler that
 * catches IOException also catches it.
 */
package co.belrovel.android.authentication.exception

import java.io.IOException

class InvalidCredentialsAuthenticationException : IOException()
