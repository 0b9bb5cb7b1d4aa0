// Stand-in for the Facebook Android SDK's login core (com.facebook:facebook-login), which no registry
// here serves: only the members the app calls. It never signs anyone in: no access token ever exists,
// and a graph request answers with no user.
package com.facebook

import android.content.Intent
import android.os.Bundle
import org.json.JSONObject

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    class ActivityResultParameters(val requestCode: Int, val resultCode: Int, val data: Intent?)

    object Factory {
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
        }
    }
}

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

open class FacebookException(message: String? = null) : RuntimeException(message)

class AccessToken private constructor(val token: String) {
    val isExpired: Boolean get() = true

    companion object {
        @JvmStatic fun getCurrentAccessToken(): AccessToken? = null
    }
}

class GraphRequest private constructor(private val callback: GraphJSONObjectCallback?) {
    var parameters: Bundle = Bundle()

    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: Any?)
    }

    fun executeAsync() {
        callback?.onCompleted(null, null)
    }

    companion object {
        @JvmStatic fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?) = GraphRequest(callback)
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
