package co.belrovel.android.networking.repository

import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.models.result.SendEmailResult
import co.belrovel.android.models.result.toAuthenticationStatusCode
import co.belrovel.android.models.result.toSendEmailResult
import co.belrovel.android.models.serializer.baseJsonDeserializer
import co.belrovel.android.networking.entity.UserCredentialsEntity
import entitymapper.toUserCredentials
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import network.ApiService
import retrofit2.Response

class AccountValidationRepository @Inject constructor(
    private val api: ApiService,
) {
    suspend fun validateToken(token: String): AuthenticationResult {
        val response: Response<UserCredentialsEntity> = api.getUserCredentials("me/validate/$token")
        // credentials only when the call succeeded and returned a body
        val result = response.takeIf { it.isSuccessful }?.body()?.toUserCredentials()
        return if (result != null) {
            AuthenticationResult.Success(
                response.code().toAuthenticationStatusCode(),
                result,
            )
        } else {
            // Reached both on failure and on a 2xx with no body, where the error body is null and
            // so is the PendingUser. Malformed JSON in the error body also yields a null
            // PendingUser.
            AuthenticationResult.Error(
                response.errorBody()
                    ?.charStream()
                    ?.readText()
                    ?.let { runCatching { baseJsonDeserializer.decodeFromString<PendingUser?>(it) }.getOrNull() },
                response.code().toAuthenticationStatusCode(),
            )
        }
    }

    suspend fun resendValidationEmail(secret: String): SendEmailResult {
        val response = api.getStatus("$REPOSITORY_ENDPOINT/resend/$secret")
        // Only the status code decides the result.
        return response.code().toSendEmailResult()
    }

    companion object {
        private const val REPOSITORY_ENDPOINT = "me/validation"
    }
}
