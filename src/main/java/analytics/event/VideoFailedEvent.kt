/*
 * Singleton analytics event whose toString yields the fixed label "VideoFailed".
 */
package analytics.event

data object VideoFailedEvent : AnalyticsEvent {
    override fun toString(): String = "VideoFailed"
}
