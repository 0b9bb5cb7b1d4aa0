/*
 * Carries caller-supplied inputs into AuthClient.login. BasicAuthClient reads login and password,
 * while FacebookAuthClient reads activityRef, permissionLauncher and readPermissions.
 */
package co.belrovel.android.authentication.domain.client

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.facebook.CallbackManager
import java.lang.ref.WeakReference

class AuthConfig {

    var login: String? = null
    var password: String? = null
    var accessToken: String? = null
    var activityRef: WeakReference<Activity>? = null
    var intentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null
    var permissionLauncher: ManagedActivityResultLauncher<Collection<String>, CallbackManager.ActivityResultParameters>? =
        null

    /**
     * Builds a fresh list holding only "email" on every access, so changes a caller makes to one
     * list never reach later reads.
     */
    val readPermissions: ArrayList<String>
        get() = ArrayList<String>().apply {
            add("email")
        }

    var extras: Map<String, String> = emptyMap()
}
