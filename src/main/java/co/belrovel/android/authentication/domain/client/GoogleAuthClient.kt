/*
 * Runs Google sign-in and turns its result into a User for the inherited listener. login stores
 * the listener, activity reference and scope, then builds the sign-in client in a coroutine and
 * launches its intent. It prefers the config's launcher over startActivityForResult and reports an
 * error when neither exists. The answer must come back through onActivityResult with the same
 * request code, which unpacks the account and calls onUserAuthenticated or onAuthError. logout
 * signs out through the stored client or a fresh one, clears the session and cancels the scope
 * given to login.
 */
package co.belrovel.android.authentication.domain.client

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import co.belrovel.android.authentication.domain.client.AuthClient.AuthListener
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.User
import co.belrovel.android.models.exception.SocialNetworkAuthenticationException
import co.belrovel.android.models.result.toAuthenticationStatusCode
import co.belrovel.android.preferences.TypedSharedPreferences
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class GoogleAuthClient(private val application: Application, userSharedPreferences: TypedSharedPreferences) :
    AuthClient(userSharedPreferences) {

    /**
     * Null until login's coroutine runs; logout builds a client from the same options when it is
     * still null.
     */
    private var signInClient: GoogleSignInClient? = null
    private var signInOptions: GoogleSignInOptions =
        buildSignInOptions()

    /**
     * Converts a GoogleSignInAccount to a User object.
     *
     * @param googleAccount The GoogleSignInAccount to convert.
     * @return The converted User object or null.
     */
    private fun toUser(googleAccount: GoogleSignInAccount?): User? {
        return if (googleAccount == null) {
            null
        } else {
            User(email = googleAccount.email)
        }
    }

    private fun buildSignInOptions(): GoogleSignInOptions {
        // Requests an ID token for the web client ID plus email and basic profile;
        // onActivityResult later stores that ID token.
        return GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(WEB_APP_CLIENT_ID)
            .requestEmail()
            .requestProfile()
            .build()
    }

    /**
     * Initiates the login process with the Google account.
     *
     * @param config The configuration for the authentication.
     * @param listener The listener for authentication events.
     * @param coroutineScope The scope for handling asynchronous tasks.
     */
    @SuppressLint("WrongConstant")
    override fun login(config: AuthConfig, listener: AuthListener, coroutineScope: CoroutineScope) {
        this.listener = listener
        activityRef = config.activityRef
        val activityReference = config.activityRef
        val activity = activityReference?.get()
        this.coroutineScope = coroutineScope
        this.coroutineScope?.launch {
            signInClient = GoogleSignIn.getClient(
                application,
                signInOptions
            )
            // The client was assigned just above, so the non-null assertion holds; the extra
            // carries the same request code that onActivityResult matches.
            val signInIntent = signInClient!!.signInIntent.apply {
                putExtra("key_login_request_code", LOGIN_GOOGLE_REQUEST_CODE)
            }
            val intentLauncher = config.intentLauncher
            // An intent launcher wins over the activity; with neither, no intent is launched and
            // the listener gets an error instead.
            when {
                intentLauncher != null -> {
                    intentLauncher.launch(signInIntent)
                }

                activity != null -> activity.startActivityForResult(
                    signInIntent,
                    LOGIN_GOOGLE_REQUEST_CODE
                )

                else -> this@GoogleAuthClient.listener?.onAuthError(
                    SocialNetworkAuthenticationException(
                        LoginType.GOOGLE,
                        message = "Activity reference is null"
                    )
                )
            }
        }

    }

    /**
     * Logs out the Google account.
     */
    override fun logout(): Boolean {
        (signInClient
            ?: GoogleSignIn.getClient(
                application,
                signInOptions
            )).signOut()
        clearSession()
        // Cancelling the scope stops a sign-in coroutine still in flight; a later login supplies a
        // new scope.
        coroutineScope?.cancel()
        return true
    }

    /**
     * Handles the result of the activity.
     *
     * @param requestCode The request code from the activity.
     * @param resultCode The result code from the activity.
     * @param data The data returned from the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored and resultCode is never checked, so any failure surfaces
        // only as an ApiException from the task.
        when (requestCode) {
            LOGIN_GOOGLE_REQUEST_CODE -> {
                try {
                    val googleSignInAccountTask =
                        GoogleSignIn.getSignedInAccountFromIntent(data)
                    // getResult rethrows the task's failure as an ApiException, which the catch
                    // below handles.
                    val account =
                        googleSignInAccountTask.getResult(ApiException::class.java)
                    val googleUser = toUser(account)
                    Logger.d("Google login onSuccess CNUser: $googleUser")
                    googleUser?.let {
                        Logger.d("firebaseAuthWithGoogle: ${account?.givenName}")
                        // The account's ID token, not its email address, is stored in the
                        // inherited email field and passed as the listener's third argument.
                        email = account?.idToken
                        // The authorization is built with the basic login type from the user's
                        // email and password fields.
                        listener?.onUserAuthenticated(
                            googleUser,
                            buildAuthorization(
                                LoginType.BASIC.type,
                                googleUser.email,
                                googleUser.password
                            ),
                            email
                        )
                    } ?: run {
                        Logger.d("Exception: Google user account is null")
                        listener?.let {
                            it.onAuthError(
                                SocialNetworkAuthenticationException(
                                    loginType = LoginType.GOOGLE,
                                    message = "Exception: Google user account is null"
                                )
                            )
                        }

                    }
                } catch (e: ApiException) {
                    // The ApiException status code indicates the detailed failure reason
                    Logger.d("ApiException: $e")
                    // The Google status code is mapped to an authentication status code so callers
                    // can tell failure reasons apart.
                    listener?.onAuthError(
                        SocialNetworkAuthenticationException(
                            authenticationStatusCode = e.statusCode.toAuthenticationStatusCode(),
                            loginType = LoginType.GOOGLE,
                            message = "Google ApiException: ${e.localizedMessage} : ${e.message}"
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Written into the sign-in intent and matched in onActivityResult; a different code there
         * would drop the result.
         */
        private const val LOGIN_GOOGLE_REQUEST_CODE = 322
        private const val WEB_APP_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
    }
}
