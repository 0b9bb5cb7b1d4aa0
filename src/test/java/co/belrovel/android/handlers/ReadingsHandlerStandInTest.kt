package co.belrovel.android.handlers

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import app.di.providers.HandlerModule
import co.belrovel.android.models.IssueReading
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.repository.IssueRepository
import co.belrovel.android.networking.waitForValue
import dagger.hilt.android.EntryPointAccessors
import fr.dratetro.R
import fr.dratetro.useCases.splash.SplashScreenActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * "Continue reading": the readings the reader's page turns leave, through the app's ReadingsHandler (from its graph,
 * once the reader has started the app signed in), against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ReadingsHandlerStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = StandInBackend(app)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aPageTurnPutsTheIssueFirstAndTheServerKeepsTheFurthestPage() = runBlocking {
        backend.signIn("reader@example.com", "secret123")
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitForValue { shadowOf(app).nextStartedActivity }!!
        val readings = EntryPointAccessors.fromApplication(app, HandlerModule.ReadingsEntryPoint::class.java).readingsHandler
        readings.fetchReadings(useCache = false)
        assertEquals(listOf(1013), readings.readings.value.map { it.issue.id })

        // A first page of another issue: once the server has it, it leads the list.
        val issue = IssueRepository(backend.users(), backend.cache).getIssue(1021).last()
        val turn = IssueReading(issue, lastReadPage = 1, maxReadPage = 1)
        coroutineScope { readings.saveInCacheForBackgroundUpdate(turn, this) }
        coroutineScope { readings.updateReadings(turn, this) }
        assertEquals(listOf(1021, 1013), readings.readings.value.map { it.issue.id })

        // Going back in 1013 keeps its furthest page on the server.
        val back = readings.readings.value.first { it.issue.id == 1013 }.copy(lastReadPage = 2, maxReadPage = 2)
        coroutineScope { readings.updateReadings(back, this) }
        readings.fetchReadings(useCache = false)
        val stored = readings.readings.value.first { it.issue.id == 1013 }
        assertEquals(2, stored.lastReadPage)
        assertEquals(4, stored.maxReadPage)
    }
}
