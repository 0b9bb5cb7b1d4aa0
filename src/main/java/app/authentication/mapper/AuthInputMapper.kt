/*
 * Turns UI navigation actions into auth-flow actions. Payload cases copy their fields straight
 * into the matching AuthAction, and object cases map one-to-one onto AuthAction objects. Only the
 * email-confirmation and onboarding branches add values of their own.
 */
package app.authentication.mapper

import app.authflow.AuthAction
import app.ui.action.NavigationAction
import co.belrovel.android.features.authentication.model.AuthenticationContext

/**
 * Email confirmation reached from here is always marked as an account validation, and
 * onboarding always starts in the SIGNIN context.
 */
internal fun NavigationAction.toAuthDestination() = when (this) {
    is NavigationAction.OpenEmailConfirmationScreen -> AuthAction.EmailConfirmation(
        pendingUser,
        isAccountValidation = true
    )
    is NavigationAction.OpenResetPasswordScreen -> AuthAction.ResetPassword(
        email,
        shouldResetPassword
    )

    // Object cases are matched by equality rather than an is check, since each is a single
    // instance.
    NavigationAction.OpenCgsScreen -> AuthAction.Cgs

    NavigationAction.OpenPublicDeviceFirstScreen -> AuthAction.PublicDeviceFirstScreen

    NavigationAction.OpenWelcomeScreen -> AuthAction.Welcome

    NavigationAction.MailToCustomerCare -> AuthAction.CustomerCare

    is NavigationAction.OpenEmailSignUpScreen -> AuthAction.SignUpWithEmail(email)
    is NavigationAction.StartOnboardingFlow -> AuthAction.OnboardingFlow(AuthenticationContext.SIGNIN)
}
