/*
 * Spends an activation code through SpendActivationCodeRepository and turns IOException failures
 * into ActivationCodeResult values. Exceptions that are not IOException are not caught here and
 * reach the caller.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.model.error.HttpConflictException
import co.belrovel.android.model.error.HttpForbiddenException
import co.belrovel.android.model.error.HttpNotFoundException
import co.belrovel.android.model.error.HttpUnauthorizedException
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.ActivationCodeResult
import co.belrovel.android.networking.repository.SpendActivationCodeRepository
import logging.Logger
import java.io.IOException
import javax.inject.Inject

class ActivationCodeHandler @Inject constructor(
    private val repositorySpendActivationCode: SpendActivationCodeRepository
) {
    suspend fun spendActivationCode(code: String): ActivationCodeResult = try {
        repositorySpendActivationCode.spendActivationCode(code)
    } catch (e: IOException) {
        // Only a debug message is written, and the exception itself is not logged.
        Logger.instance.debug("Error on spend activation code")
        // The branches are tested in order by runtime type, so any IOException that matches none
        // of the listed types, such as a plain IOException, yields UNEXPECTED_ERROR.
        when (e) {
            is NoInternetException -> ActivationCodeResult.NO_INTERNET
            is HttpNotFoundException -> ActivationCodeResult.NOT_FOUND
            is HttpForbiddenException -> ActivationCodeResult.FORBIDDEN
            is HttpUnauthorizedException -> ActivationCodeResult.UNAUTHORISED
            is HttpConflictException -> ActivationCodeResult.CONFLICT
            else -> ActivationCodeResult.UNEXPECTED_ERROR
        }
    }
}
