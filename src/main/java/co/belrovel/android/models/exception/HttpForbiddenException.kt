/*
 * An IOException subclass holding a url; no message is passed, so message is null.
 */
package co.belrovel.android.models.exception

import java.io.IOException

class HttpForbiddenException (val url : String) : IOException()
