/*
 * Lists the navigation requests a screen can emit; because the interface is sealed, a when over
 * NavigationAction can cover every case without an else branch.
 */
package app.ui.action

import co.belrovel.android.models.PendingUser

/* Navigation actions */
sealed interface NavigationAction {
    data object OpenWelcomeScreen : NavigationAction
    data object OpenCgsScreen : NavigationAction
    data class OpenEmailConfirmationScreen(val pendingUser: PendingUser?) : NavigationAction

    data class OpenEmailSignUpScreen(val email: String?) : NavigationAction

    data object OpenPublicDeviceFirstScreen : NavigationAction
    /**
     * Both fields have defaults, so OpenResetPasswordScreen() carries no email and
     * shouldResetPassword set to false.
     */
    data class OpenResetPasswordScreen(
        val email: String? = null,
        val shouldResetPassword: Boolean = false
    ) : NavigationAction
    data object StartOnboardingFlow : NavigationAction
    data object MailToCustomerCare : NavigationAction
}
