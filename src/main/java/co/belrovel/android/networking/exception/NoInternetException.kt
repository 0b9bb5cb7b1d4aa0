/*
 * IOException subclass with no fields, thrown without any request URL attached.
 */
package co.belrovel.android.networking.exception

import java.io.IOException

class NoInternetException: IOException()
