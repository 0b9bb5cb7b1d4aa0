/*
 * Wraps the account password repository so that callers get result values instead of exceptions.
 * Each suspend call returns the repository's result on success. On any exception it logs a message
 * and maps the exception type to a result variant. Exceptions that are not recognised become the
 * unexpected-error variant.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.models.exception.HttpForbiddenException
import co.belrovel.android.models.exception.HttpNotFoundException
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.SendEmailResult
import co.belrovel.android.models.result.UpdatePasswordResult
import co.belrovel.android.networking.repository.AccountPasswordRepository
import logging.Logger
import service.AccountPasswordService
import javax.inject.Inject

class AccountPasswordHandler @Inject constructor(
    private val repository: AccountPasswordRepository,
) : AccountPasswordService {

    override suspend fun updatePassword(password: String, accessToken: String): UpdatePasswordResult {
        return try {
            repository.updatePassword(password, accessToken)
        } catch (e: Exception) {
            Logger.e("Error on account password update")
            // A forbidden response is reported as an expired token, and a not-found response as an
            // unknown email.
            when (e) {
                is NoInternetException -> UpdatePasswordResult.NoInternet
                is HttpForbiddenException -> UpdatePasswordResult.TokenExpired
                is HttpNotFoundException -> UpdatePasswordResult.UnknownEmail
                else -> UpdatePasswordResult.UnexpectedError
            }
        }
    }

    override suspend fun resetPassword(email: String): SendEmailResult {
        return try {
            repository.resetPassword(email)
        } catch (e: Exception) {
            Logger.e("Error on account password reset")
            // Reset has no token check, so a forbidden response falls through to UNEXPECTED_ERROR.
            when (e) {
                is NoInternetException -> SendEmailResult.NO_INTERNET
                is HttpNotFoundException -> SendEmailResult.UNKNOWN_EMAIL
                else -> SendEmailResult.UNEXPECTED_ERROR
            }
        }
    }

    /**
     * Uses the same mapping as updatePassword, so a not-found response here also reports
     * UnknownEmail.
     */
    override suspend fun checkAccessTokenValidity(storeId: Int, accessToken: String): UpdatePasswordResult {
        return try {
            repository.checkAccessTokenValidity(storeId, accessToken)
        } catch (e: Exception) {
            // Unlike the other two methods, this log passes the exception as a format argument.
            Logger.e("Error on check Access Token Validity update %s", e)
            when (e) {
                is NoInternetException -> UpdatePasswordResult.NoInternet
                is HttpForbiddenException -> UpdatePasswordResult.TokenExpired
                is HttpNotFoundException -> UpdatePasswordResult.UnknownEmail
                else -> UpdatePasswordResult.UnexpectedError
            }
        }
    }
}
