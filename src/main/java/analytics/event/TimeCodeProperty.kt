/*
 * Carries one integer time code; toString prints e.g. "TimeCode(timeCode=30)".
 */
package analytics.event

data class TimeCodeProperty(val timeCode: Int) : AnalyticsProperty {
    override fun toString(): String = "TimeCode(timeCode=$timeCode)"
}
