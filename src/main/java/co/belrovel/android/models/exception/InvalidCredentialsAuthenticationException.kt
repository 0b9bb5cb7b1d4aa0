/*
 * IOException with no message or fields, so only its type tells callers what failed.
 */
package co.belrovel.android.models.exception

import java.io.IOException

class InvalidCredentialsAuthenticationException : IOException()
