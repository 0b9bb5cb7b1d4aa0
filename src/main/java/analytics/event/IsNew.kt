/*
 * Wraps one Boolean flag as a value implementing AnalyticsProperty.
 */
package analytics.event

data class IsNew(val isNew: Boolean): AnalyticsProperty
