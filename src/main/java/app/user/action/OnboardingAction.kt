/*
 * Defines the onboarding events: starting the flow, and a pending user that was created
 * successfully.
 */
package app.user.action

import co.belrovel.android.models.PendingUser

sealed interface OnboardingAction {

    data object StartOnboardingFlow : OnboardingAction

    data class OnCreatePendingUserSuccess(val pendingUser: PendingUser) : OnboardingAction
}
