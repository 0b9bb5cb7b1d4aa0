/*
 * Suspending calls for the password flows: updatePassword and checkAccessTokenValidity answer with
 * an UpdatePasswordResult, resetPassword answers with a SendEmailResult.
 */
package service

import co.belrovel.android.models.result.SendEmailResult
import co.belrovel.android.models.result.UpdatePasswordResult

/**
 * Password reset and change; AccountPasswordHandler serves it.
 */
interface AccountPasswordService {
    suspend fun updatePassword(password: String, accessToken: String): UpdatePasswordResult

    suspend fun resetPassword(email: String): SendEmailResult

    suspend fun checkAccessTokenValidity(storeId: Int, accessToken: String): UpdatePasswordResult
}
