/*
 * Sealed set of three onboarding outcomes: moving to an OnboardingRoute, signalling an error, or
 * finishing, so a when must handle each one.
 */
package app.navigation5

import co.belrovel.android.features.authentication.model.AuthenticationContext
import co.belrovel.android.features.onboarding.navgraph.OnboardingRoute

sealed interface OnboardingNavEvent {
    /**
     * When no authenticationContext is given, it defaults to SIGNIN.
     */
    data class NavigateTo(
        val onboardingRoute: OnboardingRoute,
        val authenticationContext: AuthenticationContext = AuthenticationContext.SIGNIN,
    ) : OnboardingNavEvent

    data object ShowError : OnboardingNavEvent

    /**
     * showOffersScreen stays false unless the sender sets it.
     */
    data class OnboardingFinished(
        val showOffersScreen: Boolean = false,
    ) : OnboardingNavEvent
}
