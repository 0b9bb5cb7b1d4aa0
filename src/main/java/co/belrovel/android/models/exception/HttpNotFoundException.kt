/*
 * An IOException subclass holding a url string; its message and cause stay null.
 */
package co.belrovel.android.models.exception

import java.io.IOException

class HttpNotFoundException(val url: String) : IOException()
