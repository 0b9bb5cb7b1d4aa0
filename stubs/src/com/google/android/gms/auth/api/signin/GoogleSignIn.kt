// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served here): only the
// members the app calls, under their real names. Its sign-in intent asks the device's account picker;
// the account picked (the result's AccountManager.KEY_ACCOUNT_NAME) comes back signed in, with an ID
// token of this stand-in ("stand-in." + the e-mail, base64url) that the stand-in server accepts. No
// account picked fails with an ApiException (status SIGN_IN_REQUIRED, 4).
package com.google.android.gms.auth.api.signin

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInAccount internal constructor(val email: String?) {
    val givenName: String? = email?.substringBefore('@')
    val idToken: String? = email?.let {
        "stand-in." + Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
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
    /** The device's account picker, for Google accounts. */
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
            .putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google")

    fun signOut(): Task<Void> = Tasks.forResult(null)
}

object GoogleSignIn {
    @JvmStatic fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient()

    @JvmStatic fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)?.let { Tasks.forResult(GoogleSignInAccount(it)) }
            ?: Tasks.forException(ApiException(Status(4)))
}
