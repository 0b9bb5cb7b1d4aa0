/*
 * Singleton facade that runs analytics setup on construction and forwards tracking calls to use
 * cases, each of which delegates to a HitTracker.
 */
package analytics4

import analytics.event.TrackingHit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsController @Inject constructor(
    private val initAnalyticsUseCase: InitAnalyticsUseCase,
    private val updateAnalyticsConsentUseCase: UpdateAnalyticsConsentUseCase,
    private val setUserPropertyUseCase: SetUserPropertyUseCase,
    private val sendHitUseCase: SendHitUseCase,
) {

    /**
     * Initialization runs during construction, so HitTracker.init() happens before any hit goes
     * through this instance; calling initialize() later runs it again.
     */
    init {
        initialize()
    }

    fun initialize() {
        initAnalyticsUseCase.execute()
    }

    fun sendHit(hit: TrackingHit) {
        sendHitUseCase.execute(hit)
    }

    fun updateConsent() {
        updateAnalyticsConsentUseCase.execute()
    }
}
