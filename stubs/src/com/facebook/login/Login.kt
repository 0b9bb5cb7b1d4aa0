// Stand-in for the Facebook SDK's LoginManager (com.facebook:facebook-login, not served here): only
// the members the app calls. Its login intent asks the device's account picker for a Facebook
// account; the picker's answer reaches the callback registered with the CallbackManager.
package com.facebook.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    fun logOut() {}

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        activity.startActivityForResult(loginIntent(), LOGIN_REQUEST_CODE)
    }

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        if (callback != null && callbackManager === CallbackManager.Factory.manager) {
            CallbackManager.Factory.callbacks[LOGIN_REQUEST_CODE] = callback
        }
    }

    fun createLogInActivityResultContract(callbackManager: CallbackManager?, loggerID: String?) =
        object : ActivityResultContract<Collection<String>, CallbackManager.ActivityResultParameters>() {
            override fun createIntent(context: Context, input: Collection<String>) = loginIntent()
            override fun parseResult(resultCode: Int, intent: Intent?) =
                CallbackManager.ActivityResultParameters(LOGIN_REQUEST_CODE, resultCode, intent)
        }

    private fun loginIntent() = Intent("com.facebook.LOGIN").putExtra(android.accounts.AccountManager.KEY_ACCOUNT_TYPE, "com.facebook")

    companion object {
        private const val LOGIN_REQUEST_CODE = 64206
        private val instance = LoginManager()
        @JvmStatic fun getInstance(): LoginManager = instance
    }
}
