/*
 * An IOException subclass with no fields, so callers can tell it apart only by its type.
 */
package co.belrovel.android.models.exception

import java.io.IOException

class HttpNetworkConnexionException : IOException()
