/*
 * Runs a Facebook login. login ends any live session, then starts the permission request through
 * the Compose launcher or through LoginManager. It also registers a callback whose success path
 * fetches the user profile with a Graph request. The host must forward activity results to
 * onActivityResult so callbackManager can deliver them to that callback. A profile with an email
 * yields onEmailRequired, while cancellation, SDK errors and a missing or unparsable profile yield
 * onAuthError.
 */
package co.belrovel.android.authentication.domain.client

import android.content.Intent
import android.os.Bundle
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.User
import co.belrovel.android.models.exception.SocialNetworkAuthenticationException
import co.belrovel.android.preferences.TypedSharedPreferences
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import org.json.JSONObject

@Singleton
open class FacebookAuthClient(
    userSharedPreferences: TypedSharedPreferences,
) : AuthClient(userSharedPreferences) {

    /**
     * Taken from FacebookUtil when the client is built. The same manager is passed to
     * registerCallback and fed by onActivityResult.
     */
    private var callbackManager: CallbackManager? = FacebookUtil.callbackManager

    override fun login(
        config: AuthConfig,
        listener: AuthListener,
        coroutineScope: CoroutineScope,
    ) {
        this.listener = listener

        activityRef = config.activityRef

        val activityRef = config.activityRef

        // launch returns Unit, so the Elvis chain falls through to LoginManager only when no
        // launcher is set. It reaches onAuthError only when the activity reference is also missing
        // or cleared.
        val readPermissions = config.readPermissions

        // A live session is logged out first so the new login does not start from an existing
        // token.
        if (isAccessTokenValid()) {
            LoginManager.getInstance().logOut()
        }

        // configure how login screen should be presented
        config.permissionLauncher?.launch(readPermissions)
            ?: activityRef?.get()?.let { activity ->
                LoginManager.getInstance().logInWithReadPermissions(
                    activity,
                    readPermissions,
                )
            } ?: this.listener?.onAuthError(
                SocialNetworkAuthenticationException(
                    loginType = LoginType.FACEBOOK,
                    message = "Activity's ref is null inside CNFacebookAuthClient",
                ),
            )

        // The callback is registered on every call, after the launch is requested. Results arrive
        // later through callbackManager.
        LoginManager.getInstance()
            .registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        val request = GraphRequest.newMeRequest(
                            result.accessToken,
                        ) { jsonObject, _ ->

                            Logger.debug("Facebook login onSuccess : " + jsonObject)

                            // A null user means either no JSON came back or a required field was
                            // missing.
                            val user = parseUser(jsonObject)

                            Logger.debug("Facebook login onSuccess User: " + user)

                            user?.email?.let { email ->
                                this@FacebookAuthClient.listener?.onEmailRequired(email)
                            } ?: this@FacebookAuthClient.listener?.onAuthError(
                                SocialNetworkAuthenticationException(
                                    loginType = LoginType.FACEBOOK,
                                    message = "Login success but facebook user is null",
                                ),
                            )
                        }

                        val parameters = Bundle()

                        // Requests these profile fields, although parseUser reads only id and
                        // email.
                        parameters.putString(
                            "fields",
                            "id, email, first_name, last_name, birthday, gender",
                        )

                        request.parameters = parameters

                        request.executeAsync()
                    }

                    override fun onCancel() {
                        Logger.info("User cancelled the login process")

                        this@FacebookAuthClient.listener?.onAuthError(
                            SocialNetworkAuthenticationException(
                                loginType = LoginType.FACEBOOK,
                                message = "User cancelled the login process",
                            ),
                        )
                    }

                    // Joins the messages of the error and of its cause with " : ". A missing cause
                    // appears as "null" in the text.
                    override fun onError(error: FacebookException) {
                        Logger.error(error)

                        this@FacebookAuthClient.listener?.onAuthError(
                            SocialNetworkAuthenticationException(
                                loginType = LoginType.FACEBOOK,
                                message =
                                    "Facebook onError: ${error.localizedMessage} : ${error.message} : ${error.cause?.localizedMessage} : ${error.cause?.message}",
                            ),
                        )
                    }
                },
            )
    }

    /**
     * Returns false only if clearing the session or the SDK logout throws. In that case some
     * session fields may already be cleared.
     */
    override fun logout(): Boolean {
        try {
            clearSession()

            LoginManager.getInstance().logOut()

            return true
        } catch (e: Exception) {
            e.printStackTrace()

            Logger.error(e)
        }

        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    private fun isAccessTokenValid(): Boolean {
        val accessToken = AccessToken.getCurrentAccessToken()

        // A null token makes the comparison null rather than false, so having no token counts as
        // invalid.
        return accessToken?.isExpired == false
    }

    /**
     * getString throws when a key is missing, so a profile without email or id returns null. The
     * id lookup inside also is discarded and serves only as that check.
     */
    private fun parseUser(userJsonObject: JSONObject?): User? {
        if (userJsonObject == null) {
            return null
        }

        try {
            val fbUser = User(
                email = userJsonObject.getString("email"),
            ).also { userJsonObject.getString("id") }

            return fbUser
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    companion object
}
