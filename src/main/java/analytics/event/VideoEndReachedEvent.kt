/*
 * Singleton analytics event whose toString yields the fixed label "VideoEndReached".
 */
package analytics.event

data object VideoEndReachedEvent : AnalyticsEvent {
    override fun toString(): String = "VideoEndReached"
}
