package co.belrovel.android.features.games.container

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Games tab of a signed-in reader (games are for fr-FR readers): its list (GamesListViewModel from Hilt's map)
 * shows the games, and a tap on one by a reader without a subscription opens the offer screen for games.
 */
@RunWith(RobolectricTestRunner::class)
class GamesTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    /** Signs the reader in from the launcher, opens the Games tab and taps the crossword; returns the screen started. */
    private fun tapCrosswordOnGamesTab(): Intent {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        val next = waitForValue { shadowOf(app).nextStartedActivity }!!
        val root = Robolectric.buildActivity(RootActivity::class.java, next).setup().get()
        val tabs = root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        waitForValue { tabs.menu.findItem(R.id.gamesFragment).takeIf { it.isVisible } } // shown once the reader's locale is known
        tabs.selectedItemId = R.id.gamesFragment
        val crossword = waitForValue { findClickable("Mots croisés") }
            ?: throw AssertionError("no game shown: ${shownTexts(root.window.decorView)}")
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
}
