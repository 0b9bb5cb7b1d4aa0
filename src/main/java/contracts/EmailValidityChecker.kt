package contracts

import co.belrovel.android.models.result.EmailValidityResult

/**
 * Checks whether an email address can be used for a new account; EmailValidityHandler serves it.
 */
interface EmailValidityChecker {
    suspend fun checkEmailValidity(email: String, withDeliverCheck: Boolean): EmailValidityResult
}
