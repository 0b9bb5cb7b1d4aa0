package co.belrovel.android.analytics.data.repository

import android.app.Application
import app.analytics3.ConsentManager
import app.analytics3.HitTracker
import analytics.event.TrackingHit
import co.belrovel.android.analytics.domain.model.AnalyticsConsentType
import com.braze.Braze
import javax.inject.Inject

/**
 * Hit tracker for Braze providing init and flush.
 *
 * init: Update the advertising consent attributes of the current user.
 * flush: Update the advertising consent attributes of the current user.
 *
 * dispatch: No-op as tracking is not supported.
 */
class BrazeAnalyticsTracker @Inject constructor(
    private val application: Application,
    private val consentForAnalyticsRepository: ConsentManager,
) : HitTracker {

    private fun syncBrazeConsent() {
        val adTrackingConsent = consentForAnalyticsRepository.isConsentGranted(AnalyticsConsentType.ADVERTISING)
        // Without a current user nothing is updated; the next flush() or init() retries.
        Braze.getInstance(application).currentUser?.apply {
            // "\$" escapes the string template, so the attribute name starts with a literal dollar
            // sign. Both attributes take the advertising consent value.
            this.setCustomAttribute("\$google_ad_user_data", adTrackingConsent)
            this.setCustomAttribute("\$google_ad_personalization", adTrackingConsent)
        }
    }

    override fun flush() {
        syncBrazeConsent()
    }

    override fun dispatch(hit: TrackingHit) {
        // Not supported.
    }

    override fun init() {
        syncBrazeConsent()
    }
}
