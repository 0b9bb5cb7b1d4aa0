package co.belrovel.android.features.games.container

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import app.games.GameWebViewBridge
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.networking.withTrackedEvents
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.games.GamesListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The Games tab of a signed-in reader (games are for fr-FR readers) lists the games; a tap on one by a reader without
 * a subscription opens the offer screen for games, by a subscriber the game's page, whose messages (through its
 * web-view bridge, to the game screen's view model from Hilt's map) become the app's analytics events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen, so that the tab's list is laid out below the bars
class GamesTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() {
        // Frames come every 16 ms of the looper's clock, as on a device (the game page's endless loader would
        // otherwise never let the looper idle).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        backend = StandInBackend(app)
    }

    @After
    fun stopServer() {
        ShadowChoreographer.reset()
        backend.stop()
    }

    /** Signs the reader in from the launcher, opens the Games tab and taps the crossword; returns the screen started. */
    private fun tapCrosswordOnGamesTab(): Intent {
        val root = backend.openRootFromLauncher()
        val tabs = root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        waitForValue { tabs.menu.findItem(R.id.gamesFragment).takeIf { it.isVisible } } // shown once the reader's locale is known
        // The tab is tapped again while the app, still starting, turns back to its home tab; laid out as a device lays
        // out a frame (Robolectric draws none): the list's cards come with the layout.
        val crossword = waitForValue {
            if (root.currentFragment !is GamesListFragment) tabs.selectedItemId = R.id.gamesFragment
            root.window.decorView.allViews.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            findClickable("Mots croisés")?.takeIf { root.currentFragment is GamesListFragment }
        } ?: throw AssertionError("no game shown: ${shownTexts(root.window.decorView)} on ${root.currentFragment}")
        generateSequence { shadowOf(app).nextStartedActivity }.count() // what the root screen started first
        crossword.config[SemanticsActions.OnClick].action!!.invoke()
        return waitForValue { shadowOf(app).nextStartedActivity }!!
    }

    @Test
    fun readerWithoutSubscriptionIsOfferedOne() {
        val started = tapCrosswordOnGamesTab()
        assertEquals(SubscriptionPaywallActivity::class.java.name, started.component?.className)
        assertEquals(OfferContextType.Games, started.getSerializableExtra("extra_context_type"))
    }

    @Test
    fun subscriberPlaysTheGameAndItsPageMessagesAreTracked() {
        backend.server.grantSubscription("reader@example.com")
        val started = tapCrosswordOnGamesTab()
        assertEquals(GameActivity::class.java.name, started.component?.className)
        val game = Robolectric.buildActivity(GameActivity::class.java, started).setup().get()
        val page = waitForValue {
            game.window.decorView.allViews.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            game.window.decorView.allViews.filterIsInstance<WebView>().firstOrNull()
        }!!
        // The game's page for the reader: the game's path, the reader's token.
        assertTrue(shadowOf(page).lastLoadedUrl, Regex("/fr/jeux/mots-croises\\?token=.+&profileId=").containsMatchIn(shadowOf(page).lastLoadedUrl))

        withTrackedEvents { tracked ->
            val bridge = shadowOf(page).getJavascriptInterface("AndroidInterface") as GameWebViewBridge
            // A message the bridge cannot read sends nothing; the game's start and its solving are tracked.
            bridge.postMessage("not json")
            bridge.postMessage("""{"gameId":"g1","gameType":"CrossWord","eventType":"START_TIMER"}""")
            bridge.postMessage("""{"gameId":"g1","gameType":"CrossWord","eventType":"IS_SOLVED"}""")
            // The tracker sends each event on a background thread of its own: in any order.
            val games = listOf("GameSolved", "GameStarted")
            assertEquals(tracked.toString(), games, waitForValue { tracked.filter { it in games }.takeIf { it.size >= 2 } }?.sorted())
        }
    }
}
