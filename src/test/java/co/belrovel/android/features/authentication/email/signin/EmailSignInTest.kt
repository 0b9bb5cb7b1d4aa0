package co.belrovel.android.features.authentication.email.signin

import android.provider.Settings
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.WelcomeScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * E-mail sign-in from the launcher: the cookie banner, "sign in", the e-mail provider, then the reader's e-mail and
 * password on the sign-in screen (its view model from Hilt's map), against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class EmailSignInTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    private fun toEmailSignIn() {
        flow.toAuthentication()
        flow.click(app.getString(R.string.welcome_sign_in))
        flow.click(app.getString(R.string.email_provider_title))
    }

    @Test
    fun readerSignsInAndReachesTheTabs() {
        toEmailSignIn()
        flow.type(0, "reader@example.com")
        flow.type(1, "secret123")
        flow.click(app.getString(R.string.next_button_description))

        assertEquals("reader@example.com", waitForValue { flow.graph.userHandler.getUserEmail() })
        // Animations off, as on a test device (the welcome logo then ends at once).
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        flow.follow(WelcomeScreenActivity::class.java)
        flow.follow(RootActivity::class.java)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndSignsNobodyIn() {
        toEmailSignIn()
        flow.type(0, "reader@example.com")
        flow.type(1, "wrong-password")
        flow.click(app.getString(R.string.next_button_description))

        assertNotNull(waitForValue { findClickable(app.getString(R.string.default_button)) })
        assertNull(flow.graph.userHandler.getUser())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun emptyPasswordSendsNothing() {
        toEmailSignIn()
        flow.type(0, "reader@example.com")
        flow.click(app.getString(R.string.next_button_description))

        // The button stays (no loader), no error dialog, nobody signed in, no screen opened.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        assertNotNull(findClickable(app.getString(R.string.next_button_description)))
        assertNull(findClickable(app.getString(R.string.default_button)))
        assertNull(flow.graph.userHandler.getUser())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
