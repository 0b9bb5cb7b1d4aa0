/*
 * Sealed set of authentication-flow actions: the data objects carry no payload, while the data
 * classes carry the values needed to handle them, with most fields nullable and defaulting to
 * null. Because the interface is sealed, an exhaustive `when` over AuthAction must cover every
 * subtype, so adding one stops such callers compiling until they handle it.
 */
package app.authflow

import co.belrovel.android.features.authentication.model.AuthenticationContext
import co.belrovel.android.models.PendingUser

sealed interface AuthAction {
    data object Welcome : AuthAction
    data object CustomerCare : AuthAction
    data object PublicDeviceFirstScreen : AuthAction
    data class OnboardingFlow(
        val authenticationContext: AuthenticationContext,
    ) : AuthAction

    data object SignUp : AuthAction
    data class SignUpWithEmail(
        val email: String? = null,
    ) : AuthAction

    data object SignIn : AuthAction
    data class SignInWithEmail(
        val email: String? = null,
        val partnerId: String? = null,
        val partnerLogoUrl: String? = null,
        val redirectUrl: String? = null,
        val statusCode: String? = null,
    ) : AuthAction

    data class OpenBrowser(val url: String) : AuthAction

    data class ResetPassword(
        val email: String? = null,
        val shouldResetPassword: Boolean = false,
    ) : AuthAction

    /**
     * isAccountValidation defaults to true, unlike shouldResetPassword in ResetPassword, which
     * defaults to false.
     */
    data class EmailConfirmation(
        val pendingUser: PendingUser?,
        val isAccountValidation: Boolean = true,
    ) : AuthAction

    data object Back : AuthAction

    data object CookiesPreferences : AuthAction

    data object Cgs : AuthAction
}
