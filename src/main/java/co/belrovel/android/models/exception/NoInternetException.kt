/*
 * IOException with no message, so its type alone marks the failure for catching code.
 */
package co.belrovel.android.models.exception

import java.io.IOException

class NoInternetException : IOException()
