package co.belrovel.android.handlers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.providers.HandlerModule
import co.belrovel.android.models.IssueReading
import co.belrovel.android.networking.StandInBackend
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * "Continue reading": a page turn of an issue puts that issue first in the reader's readings, through the app's
 * ReadingsHandler (from its graph, once the reader has started the app signed in), against the stand-in server. The
 * issue is one of the reader's library as the app's library handler holds it.
 */
@RunWith(RobolectricTestRunner::class)
class ReadingsHandlerStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = StandInBackend(app)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aPageTurnPutsTheIssueFirst() = runBlocking {
        backend.openRootFromLauncher()
        val readings = EntryPointAccessors.fromApplication(app, HandlerModule.ReadingsEntryPoint::class.java).readingsHandler
        readings.fetchReadings(useCache = false)
        assertEquals(listOf(1013), readings.readings.value.map { it.issue.id })

        // A first page of another issue, 1012 of the reader's library: once the server has it, it leads the list.
        val library = EntryPointAccessors.fromApplication(app, HandlerModule.UserIssuesLibraryEntryPoint::class.java).userIssuesLibraryHandler
        library.getUserIssuesLibrary()
        val issue = withTimeout(30_000) { library.issuesByPublication.first { it.isNotEmpty() } }.values.flatten().single { it.id == 1012 }
        val turn = IssueReading(issue, lastReadPage = 1, maxReadPage = 1)
        coroutineScope { readings.saveInCacheForBackgroundUpdate(turn, this) }
        coroutineScope { readings.updateReadings(turn, this) }
        assertEquals(listOf(1012, 1013), readings.readings.value.map { it.issue.id })
        // The server holds it among the reader's readings.
        readings.fetchReadings(useCache = false)
        assertEquals(setOf(1012, 1013), readings.readings.value.map { it.issue.id }.toSet())
    }
}
