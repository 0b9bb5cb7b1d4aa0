package co.belrovel.android.developertools.ui.lokaliseLiveTest

import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.developertools.ui.root.DeveloperSettingsActivity
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.waitForValue
import com.google.android.material.textfield.TextInputLayout
import fr.dratetro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The developer tools' Lokalise live test, from the developer tools' page: a string key looked up through the screen's
 * Lokalise resources shows the app's string under that key; no key is refused on the field.
 */
@RunWith(RobolectricTestRunner::class)
class LokaliseLiveTestActivityTest {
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

    @Test
    fun aStringKeyShowsTheAppsStringAndNoKeyIsRefused() {
        // The developer tools open with a plain intent (the settings hub's developer entry starts it so).
        val tools = flow.open(DeveloperSettingsActivity::class.java, Intent(app, DeveloperSettingsActivity::class.java)).get()
        val page = waitForValue { tools.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().firstOrNull() }!!
        page.findPreference<Preference>("pref_key_lokalise_live_test")!!.performClick()
        val live = flow.follow(LokaliseLiveTestActivity::class.java).get()

        // No key: refused on its field, nothing looked up.
        live.findViewById<TextView>(R.id.submit_button)!!.performClick()
        assertEquals("Please enter a valid string key", live.findViewById<TextInputLayout>(R.id.extra_layout)!!.error)

        live.findViewById<EditText>(R.id.extra_input)!!.setText("settings_storage")
        live.findViewById<TextView>(R.id.submit_button)!!.performClick()
        assertEquals(null, live.findViewById<TextInputLayout>(R.id.extra_layout)!!.error)
        assertEquals(app.getString(R.string.settings_storage), live.findViewById<TextView>(R.id.subtitle_view)!!.text.toString())
    }
}
