/*
 * Singleton analytics event whose toString yields the fixed label "VideoClosed".
 */
package analytics.event

data object VideoClosedEvent : AnalyticsEvent {
    override fun toString(): String = "VideoClosed"
}
