/*
 * Wraps an integer count as a value-compared analytics property.
 */
package analytics.event

data class NumberFacts(val numberFacts: Int) : AnalyticsProperty
