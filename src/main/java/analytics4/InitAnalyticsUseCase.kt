/*
 * Starts analytics by calling init() on the injected HitTracker.
 */
package analytics4

import app.analytics3.HitTracker
import javax.inject.Inject

class InitAnalyticsUseCase @Inject constructor(
    private val analyticsRepository: HitTracker,
) {

    fun execute() {
        analyticsRepository.init()
    }
}
