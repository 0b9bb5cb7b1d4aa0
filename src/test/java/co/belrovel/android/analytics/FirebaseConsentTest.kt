package co.belrovel.android.analytics

import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.useCases.splash.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's Firebase tracker (FirebaseAnalyticsRepositoryImpl, in the graph's CompositeHitTracker) hands Firebase no
 * event (its dispatch is empty): it mirrors the reader's consent into Firebase Analytics at launch and after each
 * answer. Firebase's measurement keeps the consent it was given in its own preferences: `consent_settings` ("G1", then
 * ad_storage and analytics_storage, 1 granted, 0 denied), `dma_consent_settings` (source:ad_user_data) and the
 * non-personalized-ads user property.
 */
// A process of its own (a sandbox not shared with the other tests): Firebase's measurement is made once per process
// and keeps the files of the first application that made it.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["co.belrovel.android.analytics.data.repository"])
class FirebaseConsentTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    /** What Firebase's measurement holds: its consent settings, its DMA consent, its non-personalized-ads flag. */
    private fun firebaseConsent(): String {
        val measurement = app.getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
        return "${measurement.getString("consent_settings", null)} ${measurement.getString("dma_consent_settings", null)}" +
            " npa=${measurement.all["non_personalized_ads"]}"
    }

    private fun waitForConsent(expected: String) =
        assertEquals(expected, waitForValue { firebaseConsent().takeIf { it == expected } } ?: firebaseConsent())

    @Test
    fun acceptedCookiesReachFirebaseAsGrantedConsent() {
        flow.open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        // Before any answer the launch mirrors no consent: denied, through the API (source -20).
        waitForConsent("G100 -20:0 npa=true")

        flow.click(app.getString(R.string.cookies_banner_accept))

        waitForConsent("G111 -20:1 npa=false")
    }
}
