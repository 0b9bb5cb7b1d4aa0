package co.belrovel.android.model.error

import java.io.IOException

/**
 * [IOException] used when using an invalid refresh token.
 */
class InvalidRefreshTokenException(val code: Int?) : IOException()
