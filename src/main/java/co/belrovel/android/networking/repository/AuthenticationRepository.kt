/*
 * Wraps the authentication endpoints so callers get AuthenticationResult or StatusResponseResult
 * values instead of exceptions. Calls that return credentials pass a suspend lambda to
 * handleAuthenticationResponse. That method maps thrown exceptions and unsuccessful responses to
 * errors and turns successful bodies into UserCredentials. Partner login and logout catch
 * exceptions themselves and build their own results. Token refresh reads the stored refresh token
 * from CredentialsPreferences before calling the API, and nothing here writes credentials back.
 */
package co.belrovel.android.networking.repository

import android.net.Uri
import co.belrovel.android.model.error.HttpNotFoundException
import co.belrovel.android.model.error.HttpTooManyDevicesException
import co.belrovel.android.model.error.HttpUnauthorizedException
import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.body.LoginBody
import co.belrovel.android.models.body.RefreshTokenBody
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.models.result.toAuthenticationStatusCode
import co.belrovel.android.networking.entity.PartnerRedirectUrlEntity
import co.belrovel.android.networking.entity.UserCredentialsEntity
import co.belrovel.android.preferences.CredentialsPreferences
import entitymapper.toUserCredentials
import javax.inject.Inject
import javax.inject.Named
import kotlinx.serialization.json.Json
import network.ApiService
import retrofit2.HttpException

/**
 * Two ApiService instances are injected under different names: logout goes through logoutApi, and
 * every other call goes through authenticationApi.
 */
class AuthenticationRepository @Inject constructor(
    @Named("usersTertiary") private val authenticationApi: ApiService,
    @Named("usersSecondary") private val logoutApi: ApiService,
    private val currentCredentialsPreferences: CredentialsPreferences,
) {

    /**
     * Used only to decode PendingUser from error bodies; ignoreUnknownKeys lets extra fields in
     * that body be skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * A null map returns rootPath untouched. Otherwise the URI is rebuilt with its existing query,
     * and each pair is appended after it with its key and value percent-encoded. For example,
     * "login/external/p1?jsonReturn=true" with {a=b} becomes
     * "login/external/p1?jsonReturn=true&a=b".
     */
    private fun appendQueryParameters(rootPath: String, queryParameters: Map<String, String>?): String {
        return queryParameters?.let {
            val uri = Uri.parse(rootPath)
            // Path and query are copied in their already-encoded form, so the existing query is
            // not encoded twice; any fragment in rootPath is not copied and is dropped.
            Uri.Builder()
                .scheme(uri.scheme)
                .authority(uri.authority)
                .encodedPath(uri.encodedPath)
                .encodedQuery(uri.encodedQuery)
                .apply {
                    queryParameters.forEach {
                        appendQueryParameter(it.key, it.value)
                    }
                }
                .build()
                .toString()
        } ?: rootPath
    }

    /**
     * Taking the call as a lambda lets exceptions thrown while it runs be caught here and turned
     * into an Error that carries the exception.
     */
    private suspend fun handleAuthenticationResponse(
        apiCall: suspend () -> retrofit2.Response<UserCredentialsEntity>
    ): AuthenticationResult {
        val response = try {
            apiCall()
        } catch (e: Exception) {
            // The three app-specific exceptions are checked before HttpException so each gets its
            // own status code; other HttpExceptions map their HTTP code, and anything else becomes
            // UNKNOWN.
            return when (e) {
                is HttpNotFoundException -> AuthenticationResult.Error(
                    authenticationStatusCode = AuthenticationResult.AuthenticationStatusCode.NOT_FOUND,
                    exception = e
                )
                is HttpUnauthorizedException -> AuthenticationResult.Error(
                    authenticationStatusCode = AuthenticationResult.AuthenticationStatusCode.INVALID_CREDENTIALS,
                    exception = e
                )
                is HttpTooManyDevicesException -> AuthenticationResult.Error(
                    authenticationStatusCode = AuthenticationResult.AuthenticationStatusCode.TOO_MANY_DEVICES,
                    exception = e
                )
                is HttpException -> AuthenticationResult.Error(
                    authenticationStatusCode = e.code().toAuthenticationStatusCode(),
                    exception = e
                )
                else -> AuthenticationResult.Error(
                    authenticationStatusCode = AuthenticationResult.AuthenticationStatusCode.UNKNOWN,
                    exception = e
                )
            }
        }

        // Success needs both a 2xx response and a non-null body; for example, a 204 with no body
        // falls through and returns an Error built from 204.toAuthenticationStatusCode().
        if (response.isSuccessful) {
            response.body()?.let {
                val userCredentials = it.toUserCredentials()
                return AuthenticationResult.Success(
                    response.code().toAuthenticationStatusCode(),
                    userCredentials
                )
            }
        }

        // The error body may describe a user whose account is still pending
        val error = response.errorBody()?.charStream()?.readText()
            ?.let {
                // A body that is not valid PendingUser JSON yields a null pendingUser instead of
                // throwing.
                try {
                    json.decodeFromString(PendingUser.serializer(), it)
                } catch (e: Exception) {
                    null
                }
            }

        // Unlike the catch path, this Error carries no exception, only the response code and any
        // pending user.
        return AuthenticationResult.Error(
            pendingUser = error,
            authenticationStatusCode = response.code().toAuthenticationStatusCode(),
        )
    }

    /**
     * Only exactly 200 counts as success, so a 204 from logout still maps to Error().
     */
    private fun Int.toStatusResponseResult(): StatusResponseResult = when (this) {
        200 -> StatusResponseResult.Success
        else -> StatusResponseResult.Error()
    }

    /**
     * Sends the caller's authorization value to the "login" endpoint with a LoginBody built from
     * fixed client values; all outcomes go through handleAuthenticationResponse.
     */
    suspend fun login(authorization: String): AuthenticationResult {
        return handleAuthenticationResponse {
            authenticationApi.login(
                "login",
                authorization,
                LoginBody(
                    clientId = "40Cnm90NVP0Jx2VT1m7p5ZgQ5WmMHMNBsD9xukluOwGLyE+mKKotv+tjliA9cqQ95",
                    clientSecret = "b68ARHbYfAd7t6JoSSNOdKUDB3ZWdOaQlOQA527k0xM2uvMILb2qBJ1uNjh9Xw34Ag6pd2gfgzBFu5Y2XYUn2xPCrWTXamETyvl5exnvoAqIwaewijvOr2D1NrPaVUrUm"
                )
            )
        }
    }

    suspend fun loginWithPartner(
        partnerId: String,
        queryParameters: Map<String, String>?
    ): AuthenticationResult {
        // For example, partnerId "p1" with {a=b} gives "login/external/p1?jsonReturn=true&a=b",
        // and a null map leaves the path unchanged.
        val path = appendQueryParameters("login/external/$partnerId?jsonReturn=true", queryParameters)
        return try {
            val result: PartnerRedirectUrlEntity = authenticationApi.getPartnerRedirectUrl(path)
            // Both tokens are empty strings here, so redirectURL is the only meaningful field in
            // this Success.
            AuthenticationResult.Success(
                authenticationStatusCode = AuthenticationResult.AuthenticationStatusCode.OK,
                credentials = UserCredentials(
                    accessToken = String(),
                    refreshToken = String(),
                    redirectURL = result.result.redirectURL
                )
            )
        } catch (e: Exception) {

            // A non-HTTP exception leaves the status code null, unlike
            // handleAuthenticationResponse, which uses UNKNOWN in that case.
            AuthenticationResult.Error(
                authenticationStatusCode = (e as? HttpException)?.code()?.toAuthenticationStatusCode(),
                exception = e,
            )
        }
    }

    suspend fun loginWithSocialNetwork(
        socialLoginType: String,
        socialLoginAuthorizationKey: String,
        socialToken: String,
        headerAuthorizeCode: String
    ): AuthenticationResult {
        // The key and token are inserted as they are, without percent-encoding, so they must
        // already be valid in a URL query.
        val path = "login/external/$socialLoginType?$socialLoginAuthorizationKey=$socialToken"

        return handleAuthenticationResponse {
            authenticationApi.getUserCredentialsWithAuthorization(
                url = path,
                authorization = headerAuthorizeCode
            )
        }
    }

    suspend fun logout(allDevices: Boolean): StatusResponseResult {
        // The Boolean becomes the literal "true" or "false" in the query string.
        val path = "me/logout?allDevices=$allDevices"

        return try {
            // Any exception, including network failure, becomes a plain Error() with no detail.
            logoutApi.postConfirm(path).code().toStatusResponseResult()
        } catch (ex: Exception) {

            StatusResponseResult.Error()
        }
    }

    suspend fun refreshAccessToken(): AuthenticationResult {
        // A missing credentials object, a null token or an empty token returns INVALID_CREDENTIALS
        // at once, with no network call and no exception attached.
        val refreshToken = currentCredentialsPreferences.credentials?.refreshToken
            .takeUnless { it.isNullOrEmpty() }
            ?: return AuthenticationResult.Error(
                authenticationStatusCode = AuthenticationResult.AuthenticationStatusCode.INVALID_CREDENTIALS
            )

        return handleAuthenticationResponse {
            // Uses the same fixed client values as login, together with the stored refresh token.
            authenticationApi.refreshToken(
                "login/refresh",
                RefreshTokenBody(
                    clientId = "40Cnm90NVP0Jx2VT1m7p5ZgQ5WmMHMNBsD9xukluOwGLyE+mKKotv+tjliA9cqQ95",
                    clientSecret = "b68ARHbYfAd7t6JoSSNOdKUDB3ZWdOaQlOQA527k0xM2uvMILb2qBJ1uNjh9Xw34Ag6pd2gfgzBFu5Y2XYUn2xPCrWTXamETyvl5exnvoAqIwaewijvOr2D1NrPaVUrUm",
                    refreshToken = refreshToken
                )
            )
        }
    }

    companion object
}
