/*
 * Fans each init, dispatch and flush call out to every wrapped tracker in list order, so one
 * tracker stands in for many; an empty list does nothing.
 */
package app.analytics3

import analytics.event.TrackingHit

class CompositeHitTracker(
    private val repositories: List<HitTracker>
): HitTracker {

    override fun flush() {
        repositories.forEach { it.flush() }
    }

    override fun dispatch(hit: TrackingHit) {
        repositories.forEach { it.dispatch(hit) }
    }

    override fun init() {
        repositories.forEach { it.init() }
    }
}
