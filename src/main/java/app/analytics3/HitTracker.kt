/*
 * Contract for a tracker that is initialised, receives TrackingHit dispatches and can be flushed.
 */
package app.analytics3

import analytics.event.TrackingHit

interface HitTracker {

    fun init()

    fun dispatch(hit: TrackingHit)

    fun flush()
}
