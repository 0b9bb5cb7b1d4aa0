package app.authentication.mapper

import app.auth.signin.EmailSignInScreenState
import app.authflow.AuthAction
import app.ui.action.NavigationAction
import app.user.action.OnboardingAction
import co.belrovel.android.features.authentication.model.AuthenticationContext
import co.belrovel.android.models.PendingUser
import co.belrovel.android.ui.utils.EmailErrorField
import co.belrovel.android.ui.utils.EmailState
import co.belrovel.android.ui.utils.PasswordState
import co.belrovel.android.ui.utils.ValidationRegexPassword
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the e-mail sign-in and sign-up screens rest on: which input the sign-in button accepts,
 * the sign-up password rules, and where each outcome of the two flows leads.
 */
@RunWith(RobolectricTestRunner::class)
class SignInRulesTest {

    /** The sign-in screen sends its input to login only when the e-mail is well formed and a password is typed. */
    private fun EmailSignInScreenState.accepted() = emailState.isValidEmail && passwordState.inputPassword.isNotEmpty()

    @Test
    fun signInAcceptsWellFormedEmailWithPasswordOnly() {
        val typed = EmailSignInScreenState(
            emailState = EmailState(inputEmail = "reader@example.com"),
            passwordState = PasswordState(inputPassword = "secret123"),
        )
        assertTrue(typed.accepted())
        assertFalse(typed.copy(passwordState = PasswordState()).accepted())
        assertFalse(typed.copy(emailState = EmailState(inputEmail = "reader@example")).accepted())
        assertFalse(typed.copy(emailState = EmailState(inputEmail = "reader example.com")).accepted())
    }

    @Test
    fun emailErrorShowsOnlyOverTypedText() {
        assertTrue(EmailState(inputEmail = "reader@", error = EmailErrorField.WRONG_FORMAT).showError)
        assertFalse(EmailState(inputEmail = " ", error = EmailErrorField.WRONG_FORMAT).showError)
        assertFalse(EmailState(inputEmail = "reader@", error = EmailErrorField.NONE).showError)
    }

    @Test
    fun signUpPasswordNeedsEveryRule() {
        val weak = PasswordState(inputPassword = "secret123")
        assertFalse(weak.isValid)
        assertEquals(
            listOf(ValidationRegexPassword.MIN_CHAR, ValidationRegexPassword.LOWERCASE, ValidationRegexPassword.NUMBER),
            weak.matchedRules,
        )
        assertTrue(PasswordState(inputPassword = "Secret12!").isValid)
        assertFalse(PasswordState(inputPassword = "Sec12!").isValid)
        assertEquals(emptyList<ValidationRegexPassword>(), PasswordState().matchedRules)
    }

    @Test
    fun flowOutcomesLeadToTheirDestinations() {
        // After a sign-in, onboarding runs in the sign-in context; after a sign-up, in the sign-up one.
        assertEquals(
            AuthAction.OnboardingFlow(AuthenticationContext.SIGNIN),
            NavigationAction.StartOnboardingFlow.toAuthDestination(),
        )
        assertEquals(
            AuthAction.OnboardingFlow(AuthenticationContext.SIGNUP),
            OnboardingAction.StartOnboardingFlow.toAuthDestination(),
        )
        val pending = PendingUser(email = "new@example.com", secret = "s")
        assertEquals(AuthAction.EmailConfirmation(pending), OnboardingAction.OnCreatePendingUserSuccess(pending).toAuthDestination())
        assertEquals(AuthAction.SignUpWithEmail("reader@example.com"), NavigationAction.OpenEmailSignUpScreen("reader@example.com").toAuthDestination())
        assertEquals(AuthAction.ResetPassword("reader@example.com", shouldResetPassword = true), NavigationAction.OpenResetPasswordScreen("reader@example.com", shouldResetPassword = true).toAuthDestination())
    }
}
