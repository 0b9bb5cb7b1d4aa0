package co.belrovel.android.model.error

import java.io.IOException

/**
 * [IOException] used when there are too many devices.
 */
class HttpTooManyDevicesException(val code: Int?) : IOException()
