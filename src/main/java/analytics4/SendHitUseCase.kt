/*
 * Passes each TrackingHit it receives, unchanged, to dispatch() on the injected HitTracker.
 */
package analytics4

import analytics.event.TrackingHit
import app.analytics3.HitTracker
import javax.inject.Inject

class SendHitUseCase @Inject constructor(
    private val analyticsRepository: HitTracker,
) {

    fun execute(hit: TrackingHit) {
        analyticsRepository.dispatch(hit)
    }
}
