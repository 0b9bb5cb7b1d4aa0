/*
 * Sends password check, reset and update calls under the "me/password" path and maps each HTTP
 * response to a result type. Any access token is placed in the URL path, not in a header.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.models.body.UpdatePasswordBody
import co.belrovel.android.models.result.SendEmailResult
import co.belrovel.android.models.result.UpdatePasswordResult
import co.belrovel.android.models.result.toSendEmailResult
import javax.inject.Inject
import network.ApiService

class AccountPasswordRepository @Inject constructor(private val api: ApiService) {
    suspend fun checkAccessTokenValidity(
        storeId: Int,
        accessToken: String,
    ): UpdatePasswordResult {
        val response = api.checkAvailability("$REPOSITORY_ENDPOINT/check/$storeId/$accessToken")
        // Any 2xx counts as a valid token; otherwise the status code is carried in the error.
        return if (response.isSuccessful) UpdatePasswordResult.TokenValid
        else UpdatePasswordResult.Error(response.code())
    }

    suspend fun resetPassword(
        email: String,
    ): SendEmailResult {
        val body = UpdatePasswordBody(email)
        val response = api.postPassword("$REPOSITORY_ENDPOINT/reset/", body)
        // Only the status code decides the result; any response body is ignored.
        return response.code().toSendEmailResult()
    }

    suspend fun updatePassword(
        password: String,
        accessToken: String,
    ): UpdatePasswordResult {
        val body = UpdatePasswordBody(password = password)
        val response = api.updatePassword("$REPOSITORY_ENDPOINT/update/$accessToken", body)
        return if (response.isSuccessful) {
            val userResponseBody = response.body()
            // A successful response with no body, such as a 204, still becomes an Error carrying
            // that success code.
            if (userResponseBody != null) {
                UpdatePasswordResult.Success(userResponseBody.email.toString())
            } else {
                UpdatePasswordResult.Error(response.code())
            }
        } else {
            UpdatePasswordResult.Error(response.code())
        }
    }

    companion object {
        /**
         * No leading slash, so Retrofit resolves it relative to the base URL's path.
         */
        private const val REPOSITORY_ENDPOINT = "me/password"
    }
}
