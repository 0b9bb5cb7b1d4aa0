/*
 * Defines the shared state and helpers for a login provider. Subclasses implement login, logout
 * and onActivityResult, and report outcomes to the caller through AuthListener. Session fields
 * such as email, token and the activity reference live on the client. The chosen login type is
 * persisted in the injected preferences, and clearSession wipes both that persisted type and the
 * in-memory fields.
 */
package co.belrovel.android.authentication.domain.client

import android.app.Activity
import android.content.Intent
import app.crypto.TextCodec
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.RegistrationType
import co.belrovel.android.models.User
import co.belrovel.android.models.exception.AuthenticationException
import co.belrovel.android.preferences.TypedSharedPreferences
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

abstract class AuthClient(
    private val userSharedPreferences: TypedSharedPreferences,
) {

    var email: String? = null
    var authToken: String? = null
    var extraParams: Map<String, String>? = null
    var activityRef: WeakReference<Activity>? = null
    var loginType: LoginType? = null
    var registrationType: RegistrationType? = null

    protected var listener: AuthListener? = null
    /**
     * Only touched by clearSession, which cancels it when a subclass has stored one.
     */
    protected var coroutineScope: CoroutineScope? = null

    abstract fun login(
        config: AuthConfig,
        listener: AuthListener,
        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    )

    abstract fun logout(): Boolean

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Returns an empty string when prefix is empty. Otherwise it encodes "email:password" with
     * TextCodec and puts the prefix and a space in front. For example, prefix "X", email "a" and
     * password "b" give "X " followed by the encoding of "a:b".
     */
    fun buildAuthorization(prefix: String, email: String?, password: String?): String {
        var authorization = ""
        if (prefix.isNotEmpty()) {
            val credentials = "$email:$password"
            authorization = "$prefix ${TextCodec.encode(credentials.toByteArray())}"
        }
        return authorization
    }

    fun saveLoginType(loginType: LoginType) {
        userSharedPreferences.putString(KEY_LOGIN_TYPE, loginType.type)
    }

    private fun clearLoginType() {
        userSharedPreferences.remove(KEY_LOGIN_TYPE)
    }

    /**
     * Resets the client to an unauthenticated state. It removes the persisted login type and
     * cancels any stored scope so pending work stops. It also drops the listener, so no further
     * callbacks reach the old caller.
     */
    fun clearSession() {
        clearLoginType()
        coroutineScope?.cancel()
        listener = null
        email = null
        loginType = null
        registrationType = null
        authToken = null
        extraParams = null
        activityRef = null
    }

    /**
     * Callbacks a client uses to report each outcome. Among the clients here, the basic one calls
     * onAuthorized, and the Facebook one calls onEmailRequired or onAuthError.
     */
    interface AuthListener {

        fun onEmailRequired(userEmail: String)

        fun onUserAuthenticated(user: User, authorization: String, socialToken: String?)

        fun onAuthError(exception: AuthenticationException)

        fun onAuthorized(authorization: String)

        fun onRedirect(redirectUrl: String)
    }

    companion object {
        private const val KEY_LOGIN_TYPE = "key_login_type"
    }
}
