// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served here): only the
// members the app calls, under their real names. It never signs anyone in: the sign-in intent leads
// nowhere and reading its result fails with an ApiException (status SIGN_IN_REQUIRED, 4).
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInAccount private constructor() {
    val email: String? = null
    val givenName: String? = null
    val idToken: String? = null
}

class GoogleSignInOptions private constructor() {
    class Builder(options: GoogleSignInOptions) {
        fun requestIdToken(serverClientId: String) = this
        fun requestEmail() = this
        fun requestProfile() = this
        fun build() = GoogleSignInOptions()
    }

    companion object {
        @JvmField val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}

class GoogleSignInClient internal constructor() {
    val signInIntent: Intent get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
    fun signOut(): Task<Void> = Tasks.forResult(null)
}

object GoogleSignIn {
    @JvmStatic fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient()

    @JvmStatic fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        Tasks.forException(ApiException(Status(4)))
}
