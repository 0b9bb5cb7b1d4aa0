/*
 * Wraps a block shape string as a value-compared analytics property.
 */
package analytics.event

data class BlockShape(val blockShape: String) : AnalyticsProperty
