package co.belrovel.android.models.exception

import java.io.IOException

/**
 * An IOException subclass holding a nullable Int code, so it can be built with null.
 */
class HttpTooManyDevicesException(val code: Int?) : IOException()
