/*
 * Singleton analytics event whose toString yields the fixed label "ReviewClicked".
 */
package analytics.event

data object ReviewClickedEvent : AnalyticsEvent {
    override fun toString(): String = "ReviewClicked"
}
