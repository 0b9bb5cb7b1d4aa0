/*
 * Singleton analytics event whose toString yields the fixed label "SmartStorageActivated".
 */
package analytics.event

data object SmartStorageActivatedEvent : AnalyticsEvent {
    override fun toString(): String = "SmartStorageActivated"
}
