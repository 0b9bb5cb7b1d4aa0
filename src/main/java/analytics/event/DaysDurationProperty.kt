/*
 * Carries one day count as a property; toString prints e.g. "DaysDuration(daysDuration=7)".
 */
package analytics.event

data class DaysDurationProperty(val daysDuration: Int) : AnalyticsProperty {
    override fun toString(): String = "DaysDuration(daysDuration=$daysDuration)"
}
