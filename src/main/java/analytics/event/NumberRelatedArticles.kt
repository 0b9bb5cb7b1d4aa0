/*
 * Wraps one Int count as an AnalyticsProperty; negative values are not rejected.
 */
package analytics.event

data class NumberRelatedArticles(val numberRelatedArticles: Int): AnalyticsProperty
