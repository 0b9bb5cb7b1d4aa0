/*
 * Singleton analytics event whose toString yields the fixed label "VideoMuted".
 */
package analytics.event

data object VideoMutedEvent : AnalyticsEvent {
    override fun toString(): String = "VideoMuted"
}
