/*
 * IOException subclass whose constructor takes a nullable integer code argument.
 */
package co.belrovel.android.networking.exception

import java.io.IOException

class InvalidRefreshTokenException(code: Int?) : IOException()
