/*
 * Wraps one review id string as a value implementing AnalyticsProperty.
 */
package analytics.event

data class ReviewId(val reviewId: String): AnalyticsProperty
