/*
 * Singleton analytics event whose toString yields the fixed label "VideoPaused".
 */
package analytics.event

data object VideoPausedEvent : AnalyticsEvent {
    override fun toString(): String = "VideoPaused"
}
