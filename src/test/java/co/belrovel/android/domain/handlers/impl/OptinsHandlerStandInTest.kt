package co.belrovel.android.domain.handlers.impl

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.none
import co.belrovel.android.domain.usecase.GetUserOptInsUIModelUseCase
import co.belrovel.android.models.OptInType
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.UserRepository
import co.belrovel.android.permissions.NotificationPermissionChecker
import co.belrovel.android.preferences.PreferencesDataStoreImpl
import co.belrovel.android.preferences.UserSubscriptionsStore
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Turning push notifications on (push onboarding, notification settings) through the opt-in
 * handler, for the reader the stand-in server signs in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class OptinsHandlerStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = StandInBackend(app)

    @After
    fun tearDown() = backend.stop()

    /** The signed-in reader as the user handler holds them: the user the server sends. */
    private fun signedIn(): UserHandler = runBlocking {
        backend.signIn("reader@example.com", "secret123")
        val state = MutableStateFlow<UserHandlerImpl.UserState>(
            UserHandlerImpl.UserState.Available(UserRepository(backend.users(), backend.cache).getUser().last(), null, null),
        )
        Proxy.newProxyInstance(UserHandler::class.java.classLoader, arrayOf(UserHandler::class.java)) { _, method, _ ->
            when (method.name) {
                "observeUserState" -> state
                "getUser" -> (state.value as UserHandlerImpl.UserState.Available).user
                "getSubscriptions" -> null
                else -> throw UnsupportedOperationException(method.name)
            }
        } as UserHandler
    }

    @Test
    fun pushGoesOnForEveryOptInOfTheReaderAndIsSaved() = runBlocking {
        val user = signedIn()
        val store = UserSubscriptionsStore(backend.credentials)
        val optIns = OptinsHandlerImpl(
            user, store,
            PreferencesDataStoreImpl(PreferenceDataStoreFactory.create { File(app.filesDir, "optins.preferences_pb") }),
            GetUserOptInsUIModelUseCase(user, Dispatchers.IO),
            NotificationPermissionChecker(app, none(), none()),
        )
        val keys = setOf("dailyNews", "weeklySelection")
        assertEquals(keys, user.getUser()!!.optIn.keys)
        assertFalse(user.getUser()!!.optIn.values.any { it.byPush })

        optIns.fetchOptIns()

        // Push goes on for every list; the e-mail choices stay as they were.
        val held = user.getUser()!!.optIn
        assertTrue(held.values.all { it.byPush })
        assertEquals(listOf(true, false), listOf(held["dailyNews"]!!.byEmail, held["weeklySelection"]!!.byEmail))
        val saved = store.getUserWithSubscriptions()!!.first.optIn
        assertEquals(keys, saved.keys)
        assertTrue(saved.values.all { it.byPush })

        // A key the reader does not have changes nothing.
        optIns.setOptIn("no-such-list", true, OptInType.NEWSLETTERS)
        assertEquals(keys, user.getUser()!!.optIn.keys)
        assertEquals(keys, store.getUserWithSubscriptions()!!.first.optIn.keys)
    }
}
