/*
 * IOException subclass that keeps the request URL for handlers to read.
 */
package co.belrovel.android.networking.exception

import java.io.IOException

class HttpInternalErrorException(val url: String) : IOException()
