// Stand-in for the Facebook Android SDK's login core (com.facebook:facebook-login), which no registry
// here serves: only the members the app calls. The login screen is the device's account picker: the
// account picked (the result's AccountManager.KEY_ACCOUNT_NAME) signs in with an access token of this
// stand-in, and the graph's "me" answers that account's id and e-mail; no account picked is a
// cancelled login. No token is kept between logins.
package com.facebook

import android.content.Intent
import android.os.Bundle
import org.json.JSONObject

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    class ActivityResultParameters(val requestCode: Int, val resultCode: Int, val data: Intent?)

    object Factory {
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                val callback = callbacks[requestCode] ?: return false
                val account = data?.getStringExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME)
                if (resultCode == android.app.Activity.RESULT_OK && account != null) {
                    callback.onSuccess(com.facebook.login.LoginResult(AccessToken(account)))
                } else {
                    callback.onCancel()
                }
                return true
            }
        }.also { manager = it }

        internal var manager: CallbackManager? = null
        internal val callbacks = mutableMapOf<Int, FacebookCallback<com.facebook.login.LoginResult>>()
    }
}

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

open class FacebookException(message: String? = null) : RuntimeException(message)

/** A signed-in account's token: here the account's e-mail, which the graph's "me" answers. */
class AccessToken internal constructor(internal val account: String) {
    val token: String get() = "stand-in." + android.util.Base64.encodeToString(account.toByteArray(), android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING)
    val isExpired: Boolean get() = false

    companion object {
        @JvmStatic fun getCurrentAccessToken(): AccessToken? = null
    }
}

class GraphRequest private constructor(private val accessToken: AccessToken?, private val callback: GraphJSONObjectCallback?) {
    var parameters: Bundle = Bundle()

    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: Any?)
    }

    /** The "me" of the token's account: its id and e-mail (none without a token). */
    fun executeAsync() {
        callback?.onCompleted(
            accessToken?.let { JSONObject().put("id", it.account.hashCode().toString()).put("email", it.account) },
            null,
        )
    }

    companion object {
        @JvmStatic fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?) = GraphRequest(accessToken, callback)
    }
}

/**
 * The SDK's entry object: the real one keeps the application context its init provider hands it at
 * start; here it is the process's application, as the framework knows it.
 */
object FacebookSdk {
    @JvmStatic
    fun getApplicationContext(): android.content.Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as android.content.Context
}
