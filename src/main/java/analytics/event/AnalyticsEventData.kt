/*
 * Pairs an event name with optional Bundle and map payloads, both null by default.
 */
package analytics.event

import android.os.Bundle

data class AnalyticsEventData(
    val eventName: String,
    val eventBundle: Bundle? = null,
    val propertiesMap: Map<String, Any>? = null,
)
