/*
 * Wraps password-related repository calls so that each suspend method returns a result value and
 * does not throw. Each method makes one repository call and returns its result unchanged on
 * success. If that call throws an Exception, it is logged at debug level and its type is mapped to
 * a result case: no connectivity, forbidden as an expired token, not found as an unknown email,
 * and anything else as an unexpected error.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.domain.handlers.UserAccountHandler
import co.belrovel.android.model.error.HttpForbiddenException
import co.belrovel.android.model.error.HttpNotFoundException
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.SendEmailResult
import co.belrovel.android.models.result.UpdatePasswordResult
import co.belrovel.android.networking.repository.AccountPasswordRepository
import javax.inject.Inject
import logging.Logger

class AccountPasswordHandlerImpl @Inject constructor(
    private val repository: AccountPasswordRepository
) : UserAccountHandler {

    override suspend fun updatePassword(
        password: String,
        accessToken: String
    ): UpdatePasswordResult {
        return try {
            // The repository's own UpdatePasswordResult is passed through untouched, so success
            // and any non-throwing outcome come from the repository.
            repository.updatePassword(password, accessToken)
        } catch (e: Exception) {
            Logger.log.d("Error on account password update")
            when (e) {
                is NoInternetException -> UpdatePasswordResult.NoInternet
                is HttpForbiddenException -> UpdatePasswordResult.TokenExpired
                is HttpNotFoundException -> UpdatePasswordResult.UnknownEmail
                else -> UpdatePasswordResult.UnexpectedError
            }
        }
    }

    override suspend fun sendResetEmail(email: String): SendEmailResult {
        return try {
            repository.resetPassword(email)
        } catch (e: Exception) {
            Logger.log.d("Error on account password reset")
            // There is no forbidden branch here, so an HttpForbiddenException from a reset request
            // ends up as UNEXPECTED_ERROR.
            when (e) {
                is NoInternetException -> SendEmailResult.NO_INTERNET
                is HttpNotFoundException -> SendEmailResult.UNKNOWN_EMAIL
                else -> SendEmailResult.UNEXPECTED_ERROR
            }
        }
    }

    override suspend fun updatePasswordForStore(
        storeId: Int,
        accessToken: String
    ): UpdatePasswordResult {
        return try {
            // This returns the result of the access-token validity check for the given store, and
            // it maps failures the same way updatePassword does.
            repository.checkAccessTokenValidity(storeId = storeId, accessToken = accessToken)
        } catch (e: Exception) {
            // Unlike the other two handlers, this one puts the exception into the log message
            // through the %s argument.
            Logger.log.d("Error on check Access Token Validity update %s", e)
            when (e) {
                is NoInternetException -> UpdatePasswordResult.NoInternet
                is HttpForbiddenException -> UpdatePasswordResult.TokenExpired
                is HttpNotFoundException -> UpdatePasswordResult.UnknownEmail
                else -> UpdatePasswordResult.UnexpectedError
            }
        }
    }
}
