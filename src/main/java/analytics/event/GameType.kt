/*
 * Wraps a game type string as a value-compared analytics property.
 */
package analytics.event

data class GameType(val type: String) : AnalyticsProperty
