package hi

import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.models.result.SendEmailResult

/**
 * Account validation by the emailed token; AccountValidationHandler serves it.
 */
interface AccountValidationContract {
    suspend fun validateToken(token: String): AuthenticationResult

    suspend fun resendValidationEmail(secret: String): SendEmailResult
}
