/*
 * Singleton analytics event whose toString yields the fixed label "VideoUnmuted".
 */
package analytics.event

data object VideoUnmutedEvent : AnalyticsEvent {
    override fun toString(): String = "VideoUnmuted"
}
