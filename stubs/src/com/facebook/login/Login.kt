// Stand-in for the Facebook SDK's LoginManager (com.facebook:facebook-login, not served here): only
// the members the app calls. Login requests are dropped; no callback is ever told of a sign-in.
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

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {}

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {}

    fun createLogInActivityResultContract(callbackManager: CallbackManager?, loggerID: String?) =
        object : ActivityResultContract<Collection<String>, CallbackManager.ActivityResultParameters>() {
            override fun createIntent(context: Context, input: Collection<String>) = Intent()
            override fun parseResult(resultCode: Int, intent: Intent?) =
                CallbackManager.ActivityResultParameters(0, resultCode, intent)
        }

    companion object {
        private val instance = LoginManager()
        @JvmStatic fun getInstance(): LoginManager = instance
    }
}
