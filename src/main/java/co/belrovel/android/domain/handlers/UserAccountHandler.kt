/*
 * Suspending account operations for password updates and reset emails, each returning a result
 * object. updatePasswordForStore takes a store id where updatePassword takes a password.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.models.result.SendEmailResult
import co.belrovel.android.models.result.UpdatePasswordResult

interface UserAccountHandler {
    suspend fun updatePassword(
        password: String,
        accessToken: String,
    ): UpdatePasswordResult

    suspend fun sendResetEmail(email: String): SendEmailResult

    suspend fun updatePasswordForStore(
        storeId: Int,
        accessToken: String,
    ): UpdatePasswordResult
}
