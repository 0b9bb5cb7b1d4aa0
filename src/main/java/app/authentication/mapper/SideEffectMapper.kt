package app.authentication.mapper

import app.authflow.AuthAction
import authentication.AuthNavigationEvent

/**
 * The when is exhaustive, so every new AuthNavigationEvent must get a branch here before this
 * compiles.
 */
internal fun AuthNavigationEvent.toAuthDestination(): AuthAction? = when (this) {
    AuthNavigationEvent.OpenCgsScreen ->
        AuthAction.CgsAction

    AuthNavigationEvent.OpenWelcomeScreen ->
        AuthAction.WelcomeAction

    is AuthNavigationEvent.OpenBrowserWithRedirectUrl ->
        AuthAction.OpenBrowserAction(
            redirectUrl
        )

    is AuthNavigationEvent.OpenEmailSignInScreen -> AuthAction.SignInWithEmailAction(
        email, partnerId, partnerLogoUrl, redirectUrl, statusCode
    )

    is AuthNavigationEvent.StartOnboardingFlow -> AuthAction.OnboardingFlowAction(
        authenticationContext
    )
}
