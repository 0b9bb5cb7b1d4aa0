/*
 * An IOException subtype with no fields, so it carries no URL or other detail.
 */
package co.belrovel.android.model.error

import java.io.IOException

class HttpNetworkConnexionException: IOException()
