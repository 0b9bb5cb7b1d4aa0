package deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.features.settings.SettingsActivity
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import co.belrovel.android.networking.waitOnBothClocks

/**
 * Settings links open the settings screen for premium readers only (DefaultDeeplinkHandler's gate; `isPremium()` is
 * the signed-in state): a signed-in reader opens the app's settings link, the launcher hands it to the root screen,
 * whose handler starts the settings link that SettingsActivity takes, and SettingsActivity shows the settings screen
 * with the reader's e-mail. A reader without premium (nobody signed in) never reaches the root screen's handler: the
 * splash sends the signed-out reader to sign-in first (SplashRoutingTest).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsDeeplinkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    /** Runs the main looper (its clock too: the splash waits 3 s) and the app's background work until [done] (30 s of each clock). */
    private fun waitFor(done: () -> Boolean) = waitOnBothClocks({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }, done)

    /** The next started activity whose intent [matches] (the others started meanwhile are passed over). */
    private fun started(matches: (Intent) -> Boolean): Intent? {
        var found: Intent? = null
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches)?.also { found = it } != null }
        return found
    }

    @Test
    fun premiumReaderFollowingASettingsLinkGetsTheSettingsScreen() {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("belrovel://settings"))).setup()
        var accept: SemanticsNode? = null
        waitFor { findClickable(app.getString(R.string.cookies_banner_accept)).also { accept = it } != null }
        accept!!.config[SemanticsActions.OnClick].action!!.invoke()
        val root = started { it.component?.className == RootActivity::class.java.name }!!
        assertEquals("belrovel://settings", root.dataString)

        Robolectric.buildActivity(RootActivity::class.java, root).setup()
        val link = started { it.data?.scheme == "belrovel-settings" }!!
        assertEquals("belrovel-settings://settings", link.dataString)
        assertEquals(SettingsActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)

        val settings = Robolectric.buildActivity(SettingsActivity::class.java, link).setup().get()
        val expected = listOf(app.getString(R.string.settings_title), "reader@example.com")
        waitFor { shownTexts(settings.window.decorView).containsAll(expected) }
        assertTrue(shownTexts(settings.window.decorView).toString(), shownTexts(settings.window.decorView).containsAll(expected))
    }
}
