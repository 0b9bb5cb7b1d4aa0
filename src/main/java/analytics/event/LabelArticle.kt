/*
 * Wraps an article label string as a value-compared analytics property.
 */
package analytics.event

data class LabelArticle(val label: String) : AnalyticsProperty
