/*
 * An IOException subclass holding a url string, built with no message or cause.
 */
package co.belrovel.android.models.exception

import java.io.IOException

class HttpInternalErrorException(val url: String) : IOException()
