/*
 * Wraps AccountValidationRepository behind AccountValidationContract, so that exceptions from
 * token validation and validation-email resends are caught, logged and turned into result values
 * instead of reaching the caller.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.models.result.SendEmailResult
import co.belrovel.android.networking.repository.AccountValidationRepository
import hi.AccountValidationContract
import logging.Logger
import javax.inject.Inject

class AccountValidationHandler @Inject constructor(
    private val repository: AccountValidationRepository
) : AccountValidationContract {
    override suspend fun validateToken(token: String): AuthenticationResult = try {
        repository.validateToken(token)
    } catch (e: Exception) {
        Logger.instance.error(e, "Unhandled error on account token validation")
        // The error result is built with its defaults and carries none of the caught exception's
        // details.
        AuthenticationResult.Error()
    }

    override suspend fun resendValidationEmail(secret: String): SendEmailResult = try {
        repository.resendValidationEmail(secret)
    } catch (e: Exception) {
        Logger.instance.error(e, "Unhandled error on resend account validation email")
        // Only NoInternetException gets its own result, and every other exception maps to
        // UNEXPECTED_ERROR.
        if (e is NoInternetException) SendEmailResult.NO_INTERNET else SendEmailResult.UNEXPECTED_ERROR
    }
}
