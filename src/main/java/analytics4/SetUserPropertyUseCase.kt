/*
 * Receives a HitTracker through injection and keeps it as a private property.
 */
package analytics4

import app.analytics3.HitTracker
import javax.inject.Inject

class SetUserPropertyUseCase @Inject constructor(
    private val analyticsRepository: HitTracker
)
