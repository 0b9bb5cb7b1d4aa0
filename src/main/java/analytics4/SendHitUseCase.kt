package analytics4

import analytics.event.AnalyticsHit
import app.analytics3.HitTracker
import javax.inject.Inject

class SendHitUseCase @Inject constructor(
    private val analyticsRepository: HitTracker,
) {

    /**
     * Passes the hit to the tracker unchanged, with no filtering here.
     */
    fun execute(hit: AnalyticsHit) {
        analyticsRepository.dispatch(hit)
    }
}
