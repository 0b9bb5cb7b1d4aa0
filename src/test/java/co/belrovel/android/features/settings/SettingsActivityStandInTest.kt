package co.belrovel.android.features.settings

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.features.authentication.AuthenticationActivity
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitFor
import fr.dratetro.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings screen, opened as the app's menus open it (the settings deep link, which the manifest routes to
 * SettingsActivity), with the app's graph against the stand-in server: its list, and the logout confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    private fun openSettings(): SettingsActivity {
        val intent = deeplinkIntent()
        assertEquals(SettingsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    private fun click(text: String) {
        waitFor { findClickable(text) != null }
        findClickable(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun settingsLinkOpensTheSettingsList() {
        val activity = openSettings()
        val expected = listOf(
            R.string.settings_title, R.string.settings_support_title, R.string.settings_customer_care,
            R.string.settings_privacy_policy, R.string.logout,
        ).map(app::getString)
        waitFor { shownTexts(activity.window.decorView).containsAll(expected) }
        val shown = shownTexts(activity.window.decorView)
        expected.forEach { assertTrue("$it not shown in $shown", it in shown) }
    }

    @Test
    fun confirmedLogoutSignsOutAndOpensSignIn() {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        val activity = openSettings()
        click(app.getString(R.string.logout))
        click(app.getString(R.string.logout_dialog_positive_button))
        var next: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(AuthenticationActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
        assertNull(backend.credentials.credentials)
    }
}
