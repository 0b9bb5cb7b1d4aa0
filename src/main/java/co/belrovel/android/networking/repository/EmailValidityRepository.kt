/*
 * Checks whether an email can be used by calling the backend and translating only the HTTP status
 * code into an EmailValidityResult; the response body is ignored.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.models.result.EmailValidityResult
import network.ApiService
import javax.inject.Inject

class EmailValidityRepository @Inject constructor(
    private val api: ApiService
) {
    /**
     * Only 200, 400, 403 and 409 are mapped; any other code, such as 500, becomes UNKNOWN.
     */
    private fun mapStatusToResult(status: Int): EmailValidityResult = when (status) {
        200 -> EmailValidityResult.AVAILABLE
        400 -> EmailValidityResult.WRONG_FORMAT
        403 -> EmailValidityResult.FORBIDDEN
        409 -> EmailValidityResult.ALREADY_USED
        else -> EmailValidityResult.UNKNOWN
    }

    suspend fun checkEmailValidity(
        email: String,
        authorizedNoSubUser: Boolean
    ): EmailValidityResult {
        val res = api.checkSubscriptionAccess(
            "email/check/$email",
            authorizedNoSubUser
        )
        return mapStatusToResult(res.code())
    }
}
