/*
 * Singleton analytics event whose toString yields the fixed label "SmartStorageDeactivated".
 */
package analytics.event

data object SmartStorageDeactivatedEvent : AnalyticsEvent {
    override fun toString(): String = "SmartStorageDeactivated"
}
