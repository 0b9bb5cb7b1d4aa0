package co.belrovel.android.developertools.ui.featuretoggle

import android.app.Application
import android.content.Intent
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.developertools.ui.root.DeveloperSettingsActivity
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.waitForValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The developer tools' feature toggles, from the developer tools' page: the server-side tracking switch turned off is
 * what the page reads back when it is opened again.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureToggleActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val flow = LauncherFlow()

    @Before
    fun pointAppAtServer() {
        flow.server = StandInBackend(app).server
    }

    @After
    fun stop() = flow.stop()

    private fun sstSwitch(screen: androidx.fragment.app.FragmentActivity): SwitchPreference = waitForValue {
        screen.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().firstOrNull()
            ?.findPreference<SwitchPreference>("pref_key_sst")
    }!!

    @Test
    fun turningServerSideTrackingOffIsReadBackOnReopening() {
        val tools = flow.open(DeveloperSettingsActivity::class.java, Intent(app, DeveloperSettingsActivity::class.java)).get()
        val page = waitForValue { tools.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().firstOrNull() }!!
        page.findPreference<Preference>("pref_key_wip_feature_toggle")!!.performClick()
        val toggles = flow.follow(FeatureToggleActivity::class.java)

        val sst = sstSwitch(toggles.get())
        assertEquals(true, sst.isChecked)
        sst.performClick()
        assertEquals(false, sst.isChecked)

        toggles.get().finish()
        val reopened = flow.open(FeatureToggleActivity::class.java, Intent(app, FeatureToggleActivity::class.java)).get()
        assertEquals(false, sstSwitch(reopened).isChecked)
    }
}
