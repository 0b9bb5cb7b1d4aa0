/*
 * Handles credential login with no external flow: login reports the built authorization at once,
 * and logout only resets the session.
 */
package co.belrovel.android.authentication.domain.client

import android.content.Intent
import co.belrovel.android.models.LoginType
import co.belrovel.android.preferences.TypedSharedPreferences
import kotlinx.coroutines.CoroutineScope

open class BasicAuthClient(
    userSharedPreferences: TypedSharedPreferences,
) : AuthClient(userSharedPreferences) {

    override fun login(
        config: AuthConfig,
        listener: AuthListener,
        coroutineScope: CoroutineScope,
    ) {
        // Answers synchronously on the calling thread and never uses the coroutine scope.
        this.listener = listener

        this.listener?.onAuthorized(
            authorization = buildAuthorization(LoginType.BASIC.type, config.login, config.password),
        )
    }

    /**
     * Always reports success, since nothing here can signal a failure.
     */
    override fun logout(): Boolean {
        clearSession()

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // do nothing
    }
}
