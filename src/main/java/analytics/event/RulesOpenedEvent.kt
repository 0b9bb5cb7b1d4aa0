/*
 * Singleton analytics event whose toString yields the fixed label "RulesOpened".
 */
package analytics.event

data object RulesOpenedEvent : AnalyticsEvent {
    override fun toString(): String = "RulesOpened"
}
