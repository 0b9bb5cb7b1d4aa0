/*
 * Maps onboarding steps onto auth-flow destinations for the sign-up path.
 */
package app.authentication.mapper

import app.authflow.AuthAction
import app.user.action.OnboardingAction
import co.belrovel.android.features.authentication.model.AuthenticationContext

/**
 * Onboarding started here uses SIGNUP, and email confirmation leaves isAccountValidation at its
 * default.
 */
internal fun OnboardingAction.toAuthDestination(): AuthAction =
    when (this) {
        is OnboardingAction.OnCreatePendingUserSuccess -> AuthAction.EmailConfirmation(pendingUser)
        is OnboardingAction.StartOnboardingFlow -> AuthAction.OnboardingFlow(AuthenticationContext.SIGNUP)
    }
