/*
 * Signals that no account was found, as an IOException subclass with no message.
 */
package co.belrovel.android.authentication.exception

import java.io.IOException

class AccountNotFoundAuthenticationException : IOException()
