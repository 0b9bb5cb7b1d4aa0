/*
 * Retries requests that came back with an authentication challenge, adding a fresh Bearer access
 * token. The authenticate method first checks whether the stored token differs from the one the
 * failed request sent, and if so reuses it. Otherwise it refreshes through the repository under
 * the instance lock and stores the new credentials. A 4xx refresh failure records a login failure
 * and throws an IOException, while any other failure returns null so OkHttp stops retrying.
 */
package co.belrovel.android.networking.okhttp.authenticator

import co.belrovel.android.model.error.HttpTooManyDevicesException
import co.belrovel.android.model.error.InvalidRefreshTokenException
import co.belrovel.android.models.exception.AuthenticationException
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.models.result.AuthenticationResult.AuthenticationStatusCode
import co.belrovel.android.networking.repository.AuthenticationRepository
import co.belrovel.android.preferences.CredentialsPreferences
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import logging.Logger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@Singleton
class TokenAuthenticator @Inject constructor(
    private val authenticationRepository: AuthenticationRepository,
    private val currentCredentialsPreferences: CredentialsPreferences,
) : Authenticator {

    private suspend fun createSignedRequest(response: Response): Request? {
        when (val result = authenticationRepository.refreshAccessToken()) {
            is AuthenticationResult.Success -> {
                Logger.i("User AccessToken updated with success")
                currentCredentialsPreferences.login(result.credentials)
                return response.request.withAuthorization(result.credentials.accessToken)
            }
            is AuthenticationResult.Error -> {
                Logger.d("User AccessToken updated failed with code: ${result.authenticationStatusCode}")
                // Integer division keeps the hundreds digit, so 401 gives 4 and throws, while 503
                // gives 5 and falls through to return null.
                if (result.authenticationStatusCode?.code?.div(100) == 4) {
                    result.authenticationStatusCode?.let { throw it.toAuthenticationException() }
                }
            }
        }
        return null
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // For a header "Bearer abc" this takes "abc"; a missing header or one without a space
        // yields null.
        val previousToken = response
            .request
            .header("Authorization")
            ?.split(" ")
            ?.getOrNull(1)

        // Concurrent challenges wait here, so only the first one refreshes; later ones find the
        // new stored token below and skip the refresh.
        return synchronized(this) {
            val credentialsAccessToken =
                currentCredentialsPreferences.credentials?.accessToken
            // a newer access token exists
            if (credentialsAccessToken != previousToken && credentialsAccessToken != null) {
                return response.request.withAuthorization(credentialsAccessToken)
            }

            // The first challenge has no prior response and counts 0, so a refresh is tried for
            // counts 0, 1 and 2; a fourth challenge in the same chain gets null.
            if (responseCount(response) <= 2) {
                // Blocks the OkHttp thread, still holding the lock, until the suspend refresh
                // completes.
                return runBlocking {
                    createSignedRequest(response)
                }
            }
            null
        }
    }

    private fun responseCount(response: Response): Int {
        var result = 0
        var current = response.priorResponse
        while (current != null) {
            result++
            current = current.priorResponse
        }
        return result
    }

    /**
     * Reports the failure to the credentials store before returning, and the caller throws the
     * returned exception.
     */
    private fun AuthenticationStatusCode.toAuthenticationException(): IOException {
        val exception = when (this) {
            AuthenticationStatusCode.TOO_MANY_DEVICES -> HttpTooManyDevicesException(code)
            else -> InvalidRefreshTokenException(code)
        }
        val currentCredentials = currentCredentialsPreferences.credentials
        currentCredentialsPreferences.onLoginFailed(
            AuthenticationException(this, currentCredentials?.reconnectUrl),
        )
        return exception
    }

    /**
     * header() replaces any existing Authorization value rather than adding a second one.
     */
    private fun Request.withAuthorization(accessToken: String): Request {
        return newBuilder()
            .header("Authorization", "Bearer $accessToken")
            .build()
    }
}
