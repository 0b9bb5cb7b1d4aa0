/*
 * Singleton analytics event whose toString yields the fixed label "GameStarted".
 */
package analytics.event

data object GameStartedEvent : AnalyticsEvent {
    override fun toString(): String = "GameStarted"
}
