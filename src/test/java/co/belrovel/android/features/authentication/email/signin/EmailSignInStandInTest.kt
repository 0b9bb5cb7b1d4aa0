package co.belrovel.android.features.authentication.email.signin

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.ui.action.NavigationAction
import app.ui.action.ScreenAction
import co.belrovel.android.authentication.domain.AccountValidationHandler
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.domain.handlers.StandInHandlers
import co.belrovel.android.domain.handlers.none
import co.belrovel.android.domain.handlers.standInAuthentication
import co.belrovel.android.features.authentication.model.AuthenticationError
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.AccountValidationRepository
import co.belrovel.android.ui.utils.EmailErrorField
import co.belrovel.android.ui.utils.PasswordErrorField
import fr.dratetro.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * E-mail sign-in: the sign-in screen's view model, as the authentication screen makes it, against
 * the stand-in server. The user types an e-mail and a password and taps continue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class EmailSignInStandInTest {
    private lateinit var backend: StandInBackend
    private lateinit var authentication: AuthenticationHandler
    private lateinit var viewModel: EmailSignInViewModel

    @Before
    fun setUp() {
        viewModel = viewModel(SavedStateHandle())
    }

    /** The view model with the navigation route's arguments in [route]. */
    private fun viewModel(route: SavedStateHandle): EmailSignInViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>()
        backend = StandInBackend(app)
        authentication = standInAuthentication(app, backend)
        return EmailSignInViewModel(
            route,
            app,
            authentication,
            StandInHandlers(backend).user,
            AccountValidationHandler(AccountValidationRepository(backend.users(backend.anonymousClient))),
            none(),
            none(),
        )
    }

    @After
    fun tearDown() = backend.stop()

    /** Types the credentials, taps continue and runs the main looper until [answered] holds. */
    private fun signIn(email: String, password: String, answered: () -> Boolean) {
        viewModel.onEvent(ScreenAction.UpdateEmailField(email))
        viewModel.onEvent(ScreenAction.UpdatePasswordField(password))
        viewModel.onEvent(ScreenAction.OnBottomRightActionClick)
        assertTrue(viewModel.uiState.value.isLoading)
        // The request runs off the main thread; the answer comes back through the main looper.
        val until = System.currentTimeMillis() + 10_000
        while (!answered() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun wrongPasswordShowsTheErrorThenTheRightOneSignsIn() {
        signIn("reader@example.com", "wrong-password") { !viewModel.uiState.value.isLoading }
        val failed = viewModel.uiState.value
        assertFalse(failed.isLoading)
        assertEquals(AuthenticationError.DefaultError, failed.errorState)
        assertNull(backend.credentials.credentials)
        assertTrue(authentication.authenticationStateFlow.value is AuthenticationHandler.AuthenticationState.Unauthenticated)

        viewModel.onEvent(ScreenAction.DismissErrorDialog)
        signIn("reader@example.com", "secret123") {
            authentication.authenticationStateFlow.value is AuthenticationHandler.AuthenticationState.Authenticated
        }
        assertEquals(AuthenticationError.NoError, viewModel.uiState.value.errorState)
        assertTrue(authentication.authenticationStateFlow.value is AuthenticationHandler.AuthenticationState.Authenticated)
        assertNotNull(backend.credentials.credentials?.accessToken)
    }

    @Test
    fun unknownEmailShowsItsMessageWhichOffersSignUp() = runBlocking {
        signIn("nobody@example.com", "secret123") { !viewModel.uiState.value.isLoading }
        val unknown = viewModel.uiState.value
        assertEquals(AuthenticationError.NotFound, unknown.errorState)
        assertEquals(R.string.email_sign_in_error_res_id, unknown.errorMessageResId)
        // Tapping the message opens sign-up with the typed e-mail.
        viewModel.onEvent(ScreenAction.OnErrorMessageClick)
        assertEquals(
            NavigationAction.OpenEmailSignUpScreen("nobody@example.com"),
            withTimeout(5_000) { viewModel.oneTimeEvents.first() },
        )
        assertNull(backend.credentials.credentials)
    }

    @Test
    fun malformedInputNeverReachesTheServer() {
        viewModel.onEvent(ScreenAction.UpdateEmailField("reader@example"))
        viewModel.onEvent(ScreenAction.UpdatePasswordField("secret123"))
        viewModel.onEvent(ScreenAction.OnBottomRightActionClick)
        val refused = viewModel.uiState.value
        assertFalse(refused.isLoading)
        assertEquals(EmailErrorField.WRONG_FORMAT, refused.emailState.error)
        assertEquals(PasswordErrorField.WRONG_FORMAT, refused.passwordState.error)
        assertEquals(R.string.email_sign_in_error_res_id, refused.errorMessageResId)
        assertTrue(authentication.authenticationStateFlow.value is AuthenticationHandler.AuthenticationState.Unauthenticated)

        // Typing again clears both field errors and the message.
        viewModel.onEvent(ScreenAction.UpdateEmailField("reader@example.com"))
        val edited = viewModel.uiState.value
        assertEquals(EmailErrorField.NONE, edited.emailState.error)
        assertEquals(PasswordErrorField.NONE, edited.passwordState.error)
        assertNull(edited.errorMessageResId)
    }

    @Test
    fun routeArgumentsFillTheForm() {
        // An expired validation link comes back with status 400; the e-mail is filled in.
        val fromLink = viewModel(SavedStateHandle(mapOf("email" to "reader@example.com", "statusCode" to "400"))).uiState.value
        assertEquals(AuthenticationError.ExpiredValidationToken, fromLink.errorState)
        assertEquals("reader@example.com", fromLink.emailState.inputEmail)
        assertNull(fromLink.partnerSignInState)

        // A partner id brings the partner header; other status codes leave no error.
        val fromPartner = viewModel(SavedStateHandle(mapOf("partnerId" to "p1", "statusCode" to "500"))).uiState.value
        assertEquals("p1", fromPartner.partnerSignInState?.partnerId)
        assertEquals(AuthenticationError.NoError, fromPartner.errorState)
    }
}
