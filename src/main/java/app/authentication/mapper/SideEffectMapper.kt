/*
 * Maps authentication navigation events to auth-flow actions, passing sign-in, browser-redirect
 * and onboarding payloads through unchanged.
 */
package app.authentication.mapper

import app.authflow.AuthAction
import authentication.AuthNavigationEvent

/**
 * The nullable return type makes callers handle null, though each branch shown yields an action.
 */
internal fun AuthNavigationEvent.toAuthDestination(): AuthAction? = when (this) {
    AuthNavigationEvent.OpenCgsScreen ->
        AuthAction.Cgs

    AuthNavigationEvent.OpenWelcomeScreen ->
        AuthAction.Welcome

    is AuthNavigationEvent.OpenBrowserWithRedirectUrl ->
        AuthAction.OpenBrowser(
            redirectUrl
        )

    is AuthNavigationEvent.OpenEmailSignInScreen -> AuthAction.SignInWithEmail(
        email, partnerId, partnerLogoUrl, redirectUrl, statusCode
    )

    is AuthNavigationEvent.StartOnboardingFlow -> AuthAction.OnboardingFlow(
        authenticationContext
    )
}
