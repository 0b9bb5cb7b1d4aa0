package co.belrovel.android.handlers

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.AppSettings
import co.belrovel.android.data.repository.MediaPageRepositoryImpl
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.impl.FavoritesPublicationsHandlerImpl
import co.belrovel.android.domain.handlers.impl.MediaPageHandlerImpl
import co.belrovel.android.domain.handlers.none
import co.belrovel.android.models.IssueReading
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.cache.ServiceFilePathResolver
import co.belrovel.android.networking.repository.FavoritesPublicationsRepositoryImpl
import co.belrovel.android.networking.repository.IssueRepository
import co.belrovel.android.networking.repository.ReadingsRepository
import co.belrovel.android.preferences.ReadingDataStoreImpl
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * "Continue reading": the readings the reader's page turns leave, through ReadingsHandler and the
 * app's repositories, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class ReadingsHandlerStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = StandInBackend(app)
    private val pending = ReadingDataStoreImpl(app, PreferenceDataStoreFactory.create { File(app.filesDir, "readings.preferences_pb") })

    @After
    fun tearDown() = backend.stop()

    private val premium = Proxy.newProxyInstance(UserHandler::class.java.classLoader, arrayOf(UserHandler::class.java)) { _, method, _ ->
        if (method.name == "isPremium") true else throw UnsupportedOperationException(method.name)
    } as UserHandler

    private fun handler() = ReadingsHandler(
        ReadingsRepository(backend.users(), backend.cache, ServiceFilePathResolver(app, StandInBackend.AnonymousUser)),
        none<AppSettings>(),
        pending,
        FavoritesPublicationsHandlerImpl(
            FavoritesPublicationsRepositoryImpl(backend.users(), backend.cache),
            premium,
            MediaPageHandlerImpl(MediaPageRepositoryImpl(backend.users(), backend.b2c(), backend.cache)),
        ),
    )

    @Test
    fun aPageTurnPutsTheIssueFirstAndTheServerKeepsTheFurthestPage() = runBlocking {
        backend.signIn("reader@example.com", "secret123")
        val readings = handler()
        readings.fetchReadings(useCache = false)
        assertEquals(listOf(1013), readings.readings.value.map { it.issue.id })

        // A first page of another issue, kept until the server has it: then it leads the list and
        // nothing is left to resend.
        val issue = IssueRepository(backend.users(), backend.cache).getIssue(1021).last()
        val turn = IssueReading(issue, lastReadPage = 1, maxReadPage = 1)
        coroutineScope { readings.saveInCacheForBackgroundUpdate(turn, this) }
        assertEquals(1021, pending.getIssueReadingToSend().first()?.issueId)
        coroutineScope { readings.updateReadings(turn, this) }
        assertEquals(listOf(1021, 1013), readings.readings.value.map { it.issue.id })
        assertNull(pending.getIssueReadingToSend().first())

        // Going back in 1013 keeps its furthest page on the server.
        val back = readings.readings.value.first { it.issue.id == 1013 }.copy(lastReadPage = 2, maxReadPage = 2)
        coroutineScope { readings.updateReadings(back, this) }
        readings.fetchReadings(useCache = false)
        val stored = readings.readings.value.first { it.issue.id == 1013 }
        assertEquals(2, stored.lastReadPage)
        assertEquals(4, stored.maxReadPage)
    }
}
