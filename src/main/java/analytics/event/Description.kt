/*
 * Wraps one description string as a value implementing AnalyticsProperty.
 */
package analytics.event

data class Description(val description: String): AnalyticsProperty
