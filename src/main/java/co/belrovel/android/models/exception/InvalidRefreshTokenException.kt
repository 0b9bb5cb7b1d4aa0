package co.belrovel.android.models.exception

import java.io.IOException

/**
 * An IOException subclass holding a nullable Int code, the same shape as
 * HttpTooManyDevicesException.
 */
class InvalidRefreshTokenException(val code: Int?) : IOException()
