package co.belrovel.android.analytics

import android.app.Application
import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.TrackingHit
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.waitForValue
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.onereader.CustomOneReaderActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's server-side analytics: a reader who accepted the cookies opens an issue in the reader; the app's tracker
 * (ServerSideAnalyticsRepositoryImpl, behind the app's AnalyticsController) stores the reader's events of the issue and
 * posts them to the events service, where the stand-in server receives them.
 */
@RunWith(RobolectricTestRunner::class)
class ServerSideEventsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val flow = LauncherFlow()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() {
        backend = StandInBackend(app)
        flow.server = backend.server
    }

    @After
    fun stop() = flow.stop()

    /** The clickable node described as [description] (the issue page's cover), in any window. */
    private fun described(description: String): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
                node.config.getOrNull(SemanticsActions.OnClick) != null) node
            else node.children.firstNotNullOfOrNull { search(it) }
        return android.view.WindowManagerGlobal.getInstance().windowViews
            .filterIsInstance<android.view.ViewGroup>().flatMap { roots(it) }
            .firstNotNullOfOrNull { search(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun roots(view: android.view.View): List<androidx.compose.ui.platform.ViewRootForTest> = when (view) {
        is androidx.compose.ui.platform.ViewRootForTest -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anIssueOpenedInTheReaderIsPostedToTheEventsService() {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        flow.openLink("https://newsapp.example/publication/101", RootActivity::class.java)
        flow.follow(IssuePageActivity::class.java)
        waitForValue { described("Le Quotidien Exemple n°1003") }!!.config[SemanticsActions.OnClick].action!!.invoke()
        flow.follow(CustomOneReaderActivity::class.java)

        // The reader's events of the issue (its start, the page shown), as the events service received them.
        val read = waitForValue { backend.server.receivedEvents().firstOrNull { it["IssueId"]?.asInt == 1013 } }
        assertTrue(backend.server.receivedEvents().toString(), read?.get("kind")?.asString in setOf("IssueStarted", "IssuePageDisplayed"))
        assertEquals(read!!["kind"].asString, read["EventType"].asString)
        assertEquals("Android", read["Context"].asJsonObject["Platform"].asString)
        // Hits dispatched together (the tracker stores each from its own coroutine) all reach the events service.
        val ids = (1..20).map { "together-$it" }
        ids.forEach { flow.graph.getAnalyticsTracker().sendHit(TrackingHit.EventHit.DefaultEventHit(AnalyticsEvent.ArticleStarted, listOf(AnalyticsProperty.ArticleId(it)))) }
        fun posted() = backend.server.receivedEvents().mapNotNull { it["ArticleId"]?.asString }.filter { it in ids }.toSet()
        waitForValue { posted().takeIf { it.size == ids.size } }
        assertEquals(ids.toSet(), posted())
    }
}
