/*
 * An IOException subclass carrying the url string it was constructed with.
 */
package co.belrovel.android.models.exception

import java.io.IOException

class HttpConflictException (val url: String) : IOException()
