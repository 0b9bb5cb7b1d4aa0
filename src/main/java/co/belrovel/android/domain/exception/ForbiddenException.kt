/*
 * An exception type with no message or cause; only its class carries meaning.
 */
package co.belrovel.android.domain.exception

class ForbiddenException : Exception()
