/*
 * Wraps the account-validation repository so callers always get a result value instead of an
 * exception. Both calls pass the repository's answer straight through, and any thrown Exception is
 * logged and turned into an error result.
 */
package co.belrovel.android.authentication.domain

import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.models.result.SendEmailResult
import co.belrovel.android.networking.repository.AccountValidationRepository
import logging.Logger
import javax.inject.Inject

class AccountValidationHandler @Inject constructor(
    private val repository: AccountValidationRepository
) {
    suspend fun resendValidationEmail(secret: String): SendEmailResult {
        return try {
            repository.resendValidationEmail(secret)
        } catch (e: Exception) {
            Logger.error(e, "Unhandled error on resend account validation email")
            // NoInternetException is the only case told apart here; any other exception becomes
            // UNEXPECTED_ERROR.
            if (e is NoInternetException) {
                SendEmailResult.NO_INTERNET
            } else {
                SendEmailResult.UNEXPECTED_ERROR
            }
        }
    }

    suspend fun validateToken(token: String): AuthenticationResult {
        return try {
            repository.validateToken(token)
        } catch (e: Exception) {
            Logger.error(e, "Unhandled error on account token validation")
            // Unlike the email path, no exception type is singled out, so every failure gives the
            // same default Error.
            AuthenticationResult.Error()
        }
    }
}
