/*
 * Wraps one Int as an AnalyticsProperty; no range such as 0..100 is enforced.
 */
package analytics.event

data class MaxProgressPercentage(val maxProgressReached: Int): AnalyticsProperty
