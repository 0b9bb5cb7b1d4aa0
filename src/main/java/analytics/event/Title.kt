/*
 * Wraps one title string as a value implementing AnalyticsProperty.
 */
package analytics.event

data class Title(val title: String): AnalyticsProperty
