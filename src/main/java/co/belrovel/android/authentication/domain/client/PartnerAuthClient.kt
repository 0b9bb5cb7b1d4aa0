package co.belrovel.android.authentication.domain.client

import logging.Logger
import android.app.Activity
import android.content.Intent
import co.belrovel.android.authentication.domain.client.AuthClient.AuthListener
import co.belrovel.android.models.exception.PartnerAuthenticationException
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.networking.repository.AuthenticationRepository
import co.belrovel.android.preferences.TypedSharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class PartnerAuthClient(
    private val authenticationRepository: AuthenticationRepository,
    userSharedPreferences: TypedSharedPreferences
) : AuthClient(userSharedPreferences) {

    /**
     * Performs the login operation for a partner.
     *
     * @param config The authentication configuration containing information such as the partner ID and activity reference.
     * @param listener The authentication listener to handle callbacks.
     * @param coroutineScope The coroutine scope in which the login operation will be launched.
     */
    override fun login(config: AuthConfig, listener: AuthListener, coroutineScope: CoroutineScope) {
        this.listener = listener
        authToken = config.accessToken
        extraParams = config.extras
        activityRef = config.activityRef
        this.coroutineScope = coroutineScope
        // config.accessToken serves as the partner id. When it is null, the error is reported at
        // once and nothing is launched.
        authToken?.let { partnerId ->
            this.coroutineScope?.launch {
                // Extras are sent exactly as they came from config.
                when (val result =
                    authenticationRepository.loginWithPartner(partnerId, extraParams)) {
                    is AuthenticationResult.Success -> {
                        // A success without a redirect URL is treated as a failure, still carrying
                        // the returned status code.
                        if (result.credentials.redirectURL.isNotEmpty()) {
                            Logger.d("Login with partner success with redirectURL: ${result.credentials.redirectURL}")
                            this@PartnerAuthClient.listener?.onRedirect(result.credentials.redirectURL)
                        } else {
                            Logger.w("Cant login with partner with null or empty redirectURL")
                            this@PartnerAuthClient.listener?.onAuthError(
                                PartnerAuthenticationException(
                                    result.authenticationStatusCode,
                                    "Cant login with partner with null or empty redirectURL"
                                )
                            )
                        }
                    }

                    is AuthenticationResult.Error -> {
                        Logger.w("Cant login with partner with null or invalid credentials")
                        this@PartnerAuthClient.listener?.onAuthError(
                            PartnerAuthenticationException(
                                result.authenticationStatusCode ?: AuthenticationResult.AuthenticationStatusCode.UNKNOWN,
                                "Cant login with partner with null or invalid credentials"
                            )
                        )
                    }
                }
            }
        } ?: run {
            Logger.w("Cant login with partner with null partner id")
            this.listener?.onAuthError(
                PartnerAuthenticationException(
                    message = "Cant login with partner with null partner id"
                )
            )
        }

    }

    /**
     * Logs out the user and clears the session.
     */
    override fun logout(): Boolean {
        clearSession()
        // Cancelling the caller's scope also abandons a pending loginWithPartner, so no callback
        // follows.
        coroutineScope?.cancel()
        return true
    }

    /**
     * Handles the result of an activity launched for the purpose of gathering input.
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult().
     * @param resultCode The integer result code returned by the child activity.
     * @param data An Intent that can return result data to the caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            LOGIN_PARTNER_REQUEST_CODE -> {
                when {
                    // Only a cancel that returns no data is reported. Every other result code, and
                    // any other request code, is ignored here.
                    resultCode == Activity.RESULT_CANCELED && data == null -> {
                        listener?.onAuthError(
                            PartnerAuthenticationException(
                                message = "Login canceled"
                            )
                        )
                    }
                }
            }
        }

    }

    companion object {
        private const val LOGIN_PARTNER_REQUEST_CODE = 302
    }
}
