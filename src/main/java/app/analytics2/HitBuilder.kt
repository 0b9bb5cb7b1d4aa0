package app.analytics2

import analytics.event.TrackingHit

/**
 * Turns a tracking hit into what one analytics destination sends; null when that destination
 * sends nothing for the hit.
 */
interface HitBuilder<T> {
    fun map(hit: TrackingHit): T?
}
