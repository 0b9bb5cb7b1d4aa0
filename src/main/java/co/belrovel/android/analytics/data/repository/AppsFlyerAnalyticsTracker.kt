package co.belrovel.android.analytics.data.repository

import android.app.Application
import app.analytics3.ConsentManager
import app.analytics3.HitTracker
import analytics.event.TrackingHit
import co.belrovel.android.analytics.domain.model.AnalyticsConsentType
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import javax.inject.Inject

/**
 * Hit tracker for AppsFlyer providing init and flush.
 *
 * init: Configure consent and start AppsFlyer.
 * flush: Configure consent and start AppsFlyer again.
 *
 * dispatch: No-op as tracking is not supported.
 */
class AppsFlyerAnalyticsTracker @Inject constructor(
    private val application: Application,
    private val consentForAnalyticsRepository: ConsentManager,
) : HitTracker {

    private fun configureAppsFlyer() {
        // Consent is read on every call, so flush() applies choices changed since init().
        // Statistics and advertising consent are passed as separate arguments.
        val appsFlyerConsent = AppsFlyerConsent.forGDPRUser(
            consentForAnalyticsRepository.isConsentGranted(AnalyticsConsentType.STATISTICS),
            consentForAnalyticsRepository.isConsentGranted(AnalyticsConsentType.ADVERTISING),
        )
        AppsFlyerLib.getInstance().apply {
            // Consent is set before start() so tracking starts with the current choices.
            setConsentData(appsFlyerConsent)
            start(application)
        }
    }

    override fun flush() {
        configureAppsFlyer()
    }

    override fun dispatch(hit: TrackingHit) {
        // Not supported.
    }

    override fun init() {
        configureAppsFlyer()
    }
}
