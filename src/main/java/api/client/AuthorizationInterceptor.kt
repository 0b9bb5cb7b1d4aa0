/*
 * Attaches a bearer access token to each outgoing request when stored credentials hold one; a
 * request without a token is forwarded unchanged.
 */
package api.client

import co.belrovel.android.preferences.CredentialsPreferences
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 *  interceptor to add Authorization header
 */
class AuthorizationInterceptor @Inject constructor(
    private val currentCredentialsPreferences: CredentialsPreferences,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // Credentials are read on every call, so a new token applies to the next request.
        currentCredentialsPreferences.credentials?.accessToken?.let {
            requestBuilder.addHeader("Authorization", "Bearer $it")
        }
        return chain.proceed(requestBuilder.build())
    }
}
