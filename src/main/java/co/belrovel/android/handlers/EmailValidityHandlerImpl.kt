/*
 * Checks an email through the repository and turns any failure into an EmailValidityResult, so
 * callers receive a value rather than an exception. Repository results pass through unchanged,
 * while a caught exception is logged and then matched by its type.
 */
package co.belrovel.android.handlers

import co.belrovel.android.model.error.HttpConflictException
import co.belrovel.android.model.error.HttpForbiddenException
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.EmailValidityResult
import co.belrovel.android.networking.repository.EmailValidityRepository
import javax.inject.Inject
import logging.Logger

class EmailValidityHandlerImpl @Inject constructor(
    private val repository: EmailValidityRepository,
) {

    suspend fun checkEmailValidity(
        email: String,
        authorizedNoSubUser: Boolean,
    ): EmailValidityResult {
        return try {
            repository.checkEmailValidity(email, authorizedNoSubUser)
        } catch (e: Exception) {
            Logger.error(e, "Error on email validity check")
            // Any exception type not listed here, including other HTTP errors, falls through to
            // UNKNOWN.
            when(e) {
                is NoInternetException -> EmailValidityResult.NO_INTERNET
                is HttpConflictException -> EmailValidityResult.ALREADY_USED
                is HttpForbiddenException -> EmailValidityResult.FORBIDDEN
                else -> EmailValidityResult.UNKNOWN
            }
        }
    }
}
