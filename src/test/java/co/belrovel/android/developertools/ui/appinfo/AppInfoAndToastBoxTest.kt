package co.belrovel.android.developertools.ui.appinfo

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.developertools.ui.root.DeveloperSettingsActivity
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.screenTexts
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.useCases.developerTools.LKToastBoxActivity
import fr.dratetro.views.LKToastView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The developer tools' app info and toast box pages, each opened from the developer tools' page: what each shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppInfoAndToastBoxTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val flow = LauncherFlow()

    @Before
    fun pointAppAtServer() {
        flow.server = StandInBackend(app).server
    }

    @After
    fun stop() = flow.stop()

    private fun openFromTheTools(key: String) {
        val tools = flow.open(DeveloperSettingsActivity::class.java, Intent(app, DeveloperSettingsActivity::class.java)).get()
        val page = waitForValue { tools.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().firstOrNull() }!!
        page.findPreference<Preference>(key)!!.performClick()
    }

    @Test
    fun appInfoShowsTheAppsIdentifiersAndCopiesThem() {
        openFromTheTools("pref_key_app_info")
        val info = flow.follow(AppInfoActivity::class.java).get()
        assertEquals(app.getString(R.string.app_info_title), info.title)
        assertEquals(app.packageName, info.findViewById<TextView>(R.id.package_name_text)!!.text.toString())
        assertTrue(screenTexts().toString(), info.findViewById<TextView>(R.id.version_text)!!.text.startsWith("12.10.1"))
        info.findViewById<android.view.View>(R.id.copy_package_name_button)!!.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals(app.packageName, clip.getItemAt(0).text.toString())
    }

    @Test
    fun theToastBoxShowsTheAppsToastWithItsMessage() {
        openFromTheTools("pref_key_toast_box")
        val box = flow.follow(LKToastBoxActivity::class.java).get()
        // The classic toast shows the app's message; the button starts its entrance again, from below.
        val toast = box.findViewById<LKToastView>(R.id.toast_box_classic_toast)!!
        waitForValue { toast.takeIf { app.getString(R.string.lorem_ipsum) in screenTexts() } }
        assertTrue(screenTexts().toString(), app.getString(R.string.lorem_ipsum) in screenTexts())
        box.findViewById<android.view.View>(R.id.toast_box_animate_button)!!.performClick()
        assertTrue(toast.translationY > 0f)
    }
}
