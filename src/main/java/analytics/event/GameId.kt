/*
 * Wraps a game id string as a value-compared analytics property.
 */
package analytics.event

data class GameId(val id: String) : AnalyticsProperty
