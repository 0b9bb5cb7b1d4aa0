/*
 * Holds the sign-up form's state, with defaults for a fresh, idle form that shows no error.
 */
package co.belrovel.android.features.authentication.email.signup

import co.belrovel.android.features.authentication.model.AuthenticationError
import co.belrovel.android.ui.utils.EmailState
import co.belrovel.android.ui.utils.PasswordState

data class EmailSignUpScreenState(
    val isLoading: Boolean = false,
    val passwordState: PasswordState = PasswordState(),
    val emailState: EmailState = EmailState(),
    val signUpType: SignUpType = SignUpType.DefaultSignUpType,
    val errorState: AuthenticationError = AuthenticationError.NoError,
) {
    /**
     * True only when the password is valid and the email is available; the loading and error state
     * do not affect it.
     */
    val isValid: Boolean
        get() = passwordState.isValid && emailState.isAvailable
}
