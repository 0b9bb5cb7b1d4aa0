package co.belrovel.android.features.authentication.firststep

import android.app.Application
import co.belrovel.android.networking.waitFor
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import authentication.AuthNavigationEvent
import authentication.AuthenticationEvent
import co.belrovel.android.authentication.domain.AccountValidationHandler
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.domain.handlers.StandInHandlers
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import co.belrovel.android.domain.handlers.none
import co.belrovel.android.domain.handlers.standInAuthentication
import co.belrovel.android.features.authentication.model.AuthenticationError
import co.belrovel.android.features.authentication.model.AuthenticationProvider
import co.belrovel.android.models.PartnerButton
import co.belrovel.android.models.PartnerButtonType
import co.belrovel.android.models.Store
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.AccountValidationRepository
import fr.dratetro.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The authentication screen's first step (sign-in or sign-up choice), its view model as the nav
 * graph makes it from the route, against the stand-in server: the providers and the store's
 * partners it offers, a partner tap, and the two links that arrive on it (account validation and
 * a sign-in token).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class AuthenticationFirstStepStandInTest {
    private lateinit var backend: StandInBackend
    private lateinit var authentication: AuthenticationHandler

    private val partners = listOf(
        PartnerButton(partnerId = "redirect-partner", type = PartnerButtonType.REDIRECT, redirectUrl = "https://partner.example/login"),
        PartnerButton(partnerId = "featured-partner", type = PartnerButtonType.FEATURED, logoUrl = "https://partner.example/logo.png"),
    )

    /** The view model for the route arguments [route] (as FirstScreen's fields name them). */
    private fun viewModel(vararg route: Pair<String, Any?>): AuthenticationFirstStepScreenViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>()
        backend = StandInBackend(app)
        authentication = standInAuthentication(app, backend)
        val user = StandInHandlers(backend).user
        val store = object : DataStore<Store> {
            override val data = flowOf(Store(id = Store.FranceId, partnerButtons = partners))
            override suspend fun updateData(transform: suspend (t: Store) -> Store) = transform(data.first())
        }
        return AuthenticationFirstStepScreenViewModel(
            SavedStateHandle(mapOf(*route)),
            StoresHandlerImpl(none(), backend.preferences, store, user, none()),
            authentication,
            AccountValidationHandler(AccountValidationRepository(backend.users(backend.anonymousClient))),
            user,
            none(),
            none(),
        )
    }

    @After
    fun tearDown() = backend.stop()


    @Test
    fun signInOffersProvidersAndStorePartnersWhichLeadOnByTheirType() = runBlocking {
        val signIn = viewModel("isSignIn" to true)
        waitFor { signIn.uiState.value.partners.isNotEmpty() }
        val state = signIn.uiState.value
        assertEquals(R.string.sign_in_title, state.title)
        assertEquals(
            listOf(AuthenticationProvider.Google(), AuthenticationProvider.Facebook(), AuthenticationProvider.Email(R.string.email_provider_title)),
            state.authenticationProviders,
        )
        assertEquals(partners, state.partners.map { it.partnerButton })

        // A redirect partner opens its page; a featured one opens e-mail sign-in with its details.
        signIn.onEvent(AuthenticationEvent.AuthenticateWithPartnerProvider(state.partners[0], null))
        assertEquals(
            AuthNavigationEvent.OpenBrowserWithRedirectUrl("https://partner.example/login"),
            withTimeout(5_000) { signIn.oneTimeEvents.first() },
        )
        signIn.onEvent(AuthenticationEvent.AuthenticateWithPartnerProvider(state.partners[1], null))
        assertEquals(
            AuthNavigationEvent.OpenEmailSignInScreen(partnerId = "featured-partner", partnerLogoUrl = "https://partner.example/logo.png"),
            withTimeout(5_000) { signIn.oneTimeEvents.first() },
        )
        backend.stop()

        // Sign-up leaves Facebook out and describes itself.
        val signUp = viewModel("isSignIn" to false).uiState.value
        assertEquals(R.string.sign_up_description, signUp.description)
        assertEquals(
            listOf(AuthenticationProvider.Google(), AuthenticationProvider.Email(R.string.email_provider_sign_up_title)),
            signUp.authenticationProviders,
        )
    }

    @Test
    fun unknownValidationLinkShowsTheErrorAndSignsNobodyIn() {
        val viewModel = viewModel("isSignIn" to true, "accountValidationToken" to "no-such-secret")
        waitFor { viewModel.uiState.value.errorState != AuthenticationError.NoError }
        assertEquals(AuthenticationError.DefaultError, viewModel.uiState.value.errorState)
        assertEquals(false, viewModel.uiState.value.isLoading)
        assertNull(backend.credentials.credentials)
    }

    @Test
    fun signInLinkTokenIsKeptAsThePartnersTokenLogin() {
        viewModel("isSignIn" to true, "accessToken" to "link-token", "refreshToken" to "link-refresh", "partnerId" to "p1")
        assertTrue(authentication.authenticationStateFlow.value is AuthenticationHandler.AuthenticationState.Authenticated)
        val stored = backend.credentials.credentials!!
        assertEquals("link-token", stored.accessToken)
        assertEquals("link-refresh", stored.refreshToken)
        assertEquals("Token_p1", stored.tokenType)
    }
}
