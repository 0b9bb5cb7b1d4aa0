/*
 * Singleton analytics event whose toString yields the fixed label "VideoStarted".
 */
package analytics.event

data object VideoStartedEvent : AnalyticsEvent {
    override fun toString(): String = "VideoStarted"
}
