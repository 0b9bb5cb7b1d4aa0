/*
 * Sealed set of navigation targets the authentication flow can request, so a when expression over
 * it must cover every case; two targets are stateless objects and three carry data.
 */
package authentication

import co.belrovel.android.features.authentication.model.AuthenticationContext

sealed interface AuthNavigationEvent {

    data class StartOnboardingFlow(
        val authenticationContext: AuthenticationContext,
    ) : AuthNavigationEvent

    data object OpenWelcomeScreen : AuthNavigationEvent

    data object OpenCgsScreen : AuthNavigationEvent

    /**
     * Every field defaults to null, so OpenEmailSignInScreen() with no arguments is valid.
     */
    data class OpenEmailSignInScreen(
        val email: String? = null,
        val partnerId: String? = null,
        val partnerLogoUrl: String? = null,
        val redirectUrl: String? = null,
        val statusCode: String? = null,
    ) : AuthNavigationEvent

    data class OpenBrowserWithRedirectUrl(val redirectUrl: String) : AuthNavigationEvent
}
