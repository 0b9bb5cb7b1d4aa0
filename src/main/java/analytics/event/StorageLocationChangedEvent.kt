/*
 * Singleton analytics event whose toString yields the fixed label "StorageLocationChanged".
 */
package analytics.event

data object StorageLocationChangedEvent : AnalyticsEvent {
    override fun toString(): String = "StorageLocationChanged"
}
