/*
 * Builds the AuthClient that matches a chosen login or registration type and keeps the most recent
 * one in currentClient. Each call replaces the previous client there without clearing its session.
 * Login clients also get their type set and persisted. Registration clients persist nothing and
 * only get a login type for Google and Facebook.
 */
package co.belrovel.android.authentication.domain.client

import android.app.Application
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.RegistrationType
import co.belrovel.android.networking.repository.AuthenticationRepository
import co.belrovel.android.preferences.TypedSharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthClientFactory @Inject constructor(
    private val application: Application,
    private val userSharedPreferences: TypedSharedPreferences,
    private val authenticationRepository: AuthenticationRepository,
) {

    var currentClient: AuthClient? = null
        private set

    /**
     * Any type other than GOOGLE, FACEBOOK or PARTNER falls back to BasicAuthClient. The apply
     * block then sets and persists the requested type on whichever client was built, so the stored
     * type matches the request even for the fallback.
     */
    fun createLoginClient(loginType: LoginType): AuthClient {
        return when (loginType) {
            LoginType.GOOGLE -> GoogleAuthClient(
                application = application,
                userSharedPreferences = userSharedPreferences,
            )
            LoginType.FACEBOOK -> FacebookAuthClient(userSharedPreferences)
            LoginType.PARTNER -> PartnerAuthClient(
                authenticationRepository = authenticationRepository,
                userSharedPreferences = userSharedPreferences,
            )
            else -> BasicAuthClient(userSharedPreferences)
        }.apply {
            this.loginType = loginType

            saveLoginType(loginType)

            currentClient = this
        }
    }

    /**
     * For example, RegistrationType.FACEBOOK yields a FacebookAuthClient with loginType FACEBOOK.
     * Any unmatched type yields a BasicAuthClient whose loginType stays null.
     */
    fun createRegistrationClient(registrationType: RegistrationType): AuthClient {
        val client = when (registrationType) {
            RegistrationType.GOOGLE -> {
                GoogleAuthClient(
                    application = application,
                    userSharedPreferences = userSharedPreferences,
                ).also { it.loginType = LoginType.GOOGLE }
            }
            RegistrationType.FACEBOOK -> {
                FacebookAuthClient(userSharedPreferences).also {
                    it.loginType = LoginType.FACEBOOK
                }
            }
            else -> BasicAuthClient(userSharedPreferences)
        }

        client.registrationType = registrationType

        currentClient = client

        return client
    }
}
