package app.authentication.mapper

import app.authflow.AuthAction
import app.ui.action.NavigationAction
import co.belrovel.android.features.authentication.model.AuthenticationContext

/**
 * Email confirmation reached from here is always marked as a voucher activation flow, and
 * onboarding always starts in the SIGNIN context.
 */
internal fun NavigationAction.toAuthDestination() = when (this) {
    is NavigationAction.OpenEmailConfirmationScreen -> AuthAction.EmailConfirmationAction(
        pendingUser,
        isVoucherActivationFlow = true
    )
    is NavigationAction.OpenResetPasswordScreen -> AuthAction.ResetPasswordAction(
        email
    )

    NavigationAction.OpenCgsScreen -> AuthAction.CgsAction

    NavigationAction.OpenPublicDeviceFirstScreen -> AuthAction.PublicDeviceFirstScreenAction

    NavigationAction.OpenWelcomeScreen -> AuthAction.WelcomeAction

    NavigationAction.MailToCustomerCare -> AuthAction.CustomerCareAction

    is NavigationAction.OpenEmailSignUpScreen -> AuthAction.SignUpWithEmailAction(email)
    is NavigationAction.StartOnboardingFlow -> AuthAction.OnboardingFlowAction(AuthenticationContext.SIGNIN)
}
