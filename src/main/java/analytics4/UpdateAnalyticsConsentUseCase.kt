/*
 * Calls flush() on the injected HitTracker each time execute() runs.
 */
package analytics4

import app.analytics3.HitTracker
import javax.inject.Inject

class UpdateAnalyticsConsentUseCase @Inject constructor(
    private val analyticsRepository: HitTracker
) {

    fun execute() {
       analyticsRepository.flush()
    }
}
