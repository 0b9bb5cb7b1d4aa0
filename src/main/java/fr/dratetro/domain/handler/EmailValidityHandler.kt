/*
 * Checks an email address through the injected repository and turns any exception it throws into
 * an EmailValidityResult, so callers get a result instead of an error.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.models.exception.HttpConflictException
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.EmailValidityResult
import co.belrovel.android.networking.repository.EmailValidityRepository
import contracts.EmailValidityChecker
import javax.inject.Inject
import logging.Logger

class EmailValidityHandler @Inject constructor(
        private val repository: EmailValidityRepository
) : EmailValidityChecker {

    override suspend fun checkEmailValidity(email: String, withDeliverCheck: Boolean): EmailValidityResult {
        return try {
            repository.checkEmailValidity(email, withDeliverCheck)
        } catch (e: Exception) {
            Logger.logWarning(e, "Error on email validity check")
            // Each failure is logged as a warning, then a missing connection maps to NO_INTERNET,
            // an HTTP conflict to ALREADY_USED and any other exception to UNKNOWN.
            when (e) {
                is NoInternetException -> EmailValidityResult.NO_INTERNET
                is HttpConflictException -> EmailValidityResult.ALREADY_USED
                else -> EmailValidityResult.UNKNOWN
            }
        }
    }
}
