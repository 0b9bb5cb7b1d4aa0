package co.belrovel.android.developertools.ui.featurebranch

import android.app.Application
import android.widget.EditText
import android.widget.Switch
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.useCases.splash.SplashScreenActivity
import network.RequestLog
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The developer tools' feature-branch page: a branch typed there and switched on goes, as the FeatureBranch header, with
 * the requests the app's own HTTP clients then send to the server (as their request log shows them); switched off, it
 * goes with none.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureBranchActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() {
        backend = StandInBackend(app)
        RequestLog.requests().clear()
    }

    @After
    fun stopServer() = backend.stop()

    /** The cURL commands of the requests the launcher's start sends to the stand-in server (those of an earlier start may still be answered later). */
    private fun startRequests(): List<String> {
        RequestLog.requests().clear()
        val start = System.currentTimeMillis()
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        return waitForValue {
            synchronized(RequestLog) { RequestLog.requests().filter { it.first.sentRequestAtMillis >= start }.map { it.second } }
                .filter { backend.server.baseUrl() in it }.takeIf { it.isNotEmpty() }
        }.orEmpty()
    }

    @Test
    fun aBranchSwitchedOnGoesWithTheAppsRequests() {
        // The developer settings open the page with a plain intent.
        val page = Robolectric.buildActivity(FeatureBranchActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.search_input)!!.setText("feature-x")
        page.findViewById<Switch>(R.id.enable_switch)!!.isChecked = true

        val sent = startRequests()
        assertTrue(sent.toString(), sent.any { "-H \"FeatureBranch: feature-x\"" in it })

        page.findViewById<Switch>(R.id.enable_switch)!!.isChecked = false
        val plain = startRequests()
        assertTrue(plain.toString(), plain.isNotEmpty())
        assertFalse(plain.toString(), plain.any { "FeatureBranch" in it })
    }
}
