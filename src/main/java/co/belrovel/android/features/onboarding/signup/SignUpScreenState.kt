package co.belrovel.android.features.onboarding.signup

import co.belrovel.android.features.onboarding.signup.screen.SignUpContext
import co.belrovel.android.ui.utils.EmailState
import co.belrovel.android.ui.utils.PasswordState

/**
 * The sign-up page's state (written from SignUpViewModel and SignupPageScreen): the fields, the spinner and the
 * error dialog, UnknownError showing none. Next is enabled once the server has found the e-mail free and the
 * password meets the rules, and not while a request runs.
 */
data class SignUpScreenState(
    val context: SignUpContext = SignUpContext.Default,
    val emailFieldState: EmailState = EmailState(),
    val passwordFieldState: PasswordState = PasswordState(),
    val isLoading: Boolean = false,
    val dialogState: SignUpDialogState = SignUpDialogState.UnknownError,
) {
    val isNextEnabled: Boolean
        get() = emailFieldState.isAvailable && passwordFieldState.isValid && !isLoading
}
