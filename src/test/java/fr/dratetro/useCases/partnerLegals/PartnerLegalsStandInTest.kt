package fr.dratetro.useCases.partnerLegals

import analytics6.AuthenticationAnalytics
import co.belrovel.android.networking.waitFor
import android.app.Application
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.AppSettings
import co.belrovel.android.data.repository.ProfileRepositoryImpl
import co.belrovel.android.domain.handlers.StandInHandlers
import co.belrovel.android.domain.handlers.impl.ProfileHandlerImpl
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.handlers.none
import co.belrovel.android.models.Store
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.UserRepository
import co.belrovel.android.networking.repository.UserSubscriptionsRepository
import co.belrovel.android.preferences.UserSubscriptionsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import partner.PartnerProvider

/**
 * The partner legals screen as a signed-in reader who has not accepted the terms opens it: it asks
 * for them, and ticking the box and going on stores the acceptance on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class PartnerLegalsStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = StandInBackend(app)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun acceptingTheTermsIsStoredOnTheServer() = runBlocking {
        backend.signIn("reader@example.com", "secret123")
        val handlers = StandInHandlers(backend)
        val user = UserHandlerImpl(
            backend.credentials, UserSubscriptionsStore(backend.credentials), backend.preferences,
            UserRepository(backend.users(), backend.cache), UserSubscriptionsRepository(backend.users(), backend.cache),
            handlers.appConfig, handlers.offers, Settings, none<PartnerProvider>(),
            ProfileHandlerImpl(ProfileRepositoryImpl(backend.users(), backend.cache)), none<AuthenticationAnalytics>(),
        )
        user.fetchUser()
        waitFor { user.getUser() != null }
        val store = object : DataStore<Store> {
            override val data = flowOf(Store(id = Store.FranceId))
            override suspend fun updateData(transform: suspend (t: Store) -> Store) = transform(data.first())
        }
        val viewModel = PartnerLegalsViewModel(
            user, PartnerLegalsAnalytics(none()), backend.preferences,
            StoresHandlerImpl(none(), backend.preferences, store, user, none()), handlers.appConfig,
        )

        // What the screen does on opening.
        viewModel.refreshAcceptance()
        assertEquals(PartnerLegalsUiState.Idle, viewModel.uiState.value)

        // The terms box ticked, then "next".
        viewModel.setAccepted(true)
        viewModel.acceptWithoutEmail()
        waitFor { viewModel.uiState.value == PartnerLegalsUiState.Accepted }

        assertEquals(PartnerLegalsUiState.Accepted, viewModel.uiState.value)
        assertTrue(UserRepository(backend.users(), backend.cache).getUser().last().acceptGcs)
    }

    /** The app's coroutine scope, the one setting the handler uses here. */
    private object Settings : AppSettings by none<AppSettings>() {
        override val dispatcher = CoroutineScope(Dispatchers.Default)
    }

}
