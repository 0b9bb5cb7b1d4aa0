/*
 * Singleton analytics event whose toString yields the fixed label "DigestClicked".
 */
package analytics.event

data object DigestClickedEvent : AnalyticsEvent {
    override fun toString(): String = "DigestClicked"
}
