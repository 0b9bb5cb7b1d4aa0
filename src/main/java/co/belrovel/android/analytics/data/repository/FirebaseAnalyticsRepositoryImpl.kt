/*
 * Pushes the app's consent choices into Firebase Analytics. init starts the Firebase app and then
 * calls flush. flush maps the ADVERTISING consent onto the three ad consent types and the
 * STATISTICS consent onto analytics storage, setting each one to GRANTED or DENIED. The
 * FirebaseAnalytics instance is fetched lazily on the first flush. Hits passed to dispatch are
 * dropped.
 */
package co.belrovel.android.analytics.data.repository

import android.app.Application
import co.belrovel.android.analytics.domain.model.AnalyticsConsentType
import co.belrovel.android.analytics.domain.model.AnalyticsConsentType.ADVERTISING
import co.belrovel.android.analytics.domain.model.AnalyticsConsentType.STATISTICS
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_PERSONALIZATION
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_STORAGE
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_USER_DATA
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE
import analytics.event.TrackingHit
import app.analytics3.ConsentManager
import app.analytics3.HitTracker
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseAnalyticsRepositoryImpl @Inject constructor(
    private val application: Application,
    private val consentForAnalyticsRepository: ConsentManager,
) : HitTracker {
    /**
     * Deferred until the first call to getFirebaseAnalytics, so building this object alone never
     * touches FirebaseAnalytics.
     */
    private val firebaseAnalyticsLazy: Lazy<FirebaseAnalytics> = lazy {
        FirebaseAnalytics.getInstance(application)
    }

    override fun dispatch(hit: TrackingHit) {
        // Hits are not sent to Firebase.
    }

    override fun flush() {
        // Rebuilds the whole map on each call, so a later flush overwrites earlier statuses. For
        // example, advertising denied and statistics granted gives three DENIED ad entries and
        // ANALYTICS_STORAGE GRANTED.
        getFirebaseAnalytics().setConsent(
            mapOf(
                AD_USER_DATA to toConsentStatus(ADVERTISING),
                AD_STORAGE to toConsentStatus(ADVERTISING),
                AD_PERSONALIZATION to toConsentStatus(ADVERTISING),
                ANALYTICS_STORAGE to toConsentStatus(STATISTICS),
            ),
        )
    }

    override fun init() {
        // Runs before flush, so the Firebase app is initialized before the lazy field first calls
        // getInstance.
        FirebaseApp.initializeApp(application)
        flush()
    }

    /**
     * A consent type that is not reported as granted maps to DENIED; there is no third state.
     */
    private fun toConsentStatus(type: AnalyticsConsentType) =
        if (consentForAnalyticsRepository.isConsentGranted(type)) {
            FirebaseAnalytics.ConsentStatus.GRANTED
        } else {
            FirebaseAnalytics.ConsentStatus.DENIED
        }

    private fun getFirebaseAnalytics() = firebaseAnalyticsLazy.value
}
