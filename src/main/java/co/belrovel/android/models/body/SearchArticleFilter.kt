/*
 * Holds article search criteria, publication ids and a date range, as a java.io.Serializable
 * object; the nested enum maps integer codes to ranges and each range to a cutoff date counted
 * back from now.
 */
package co.belrovel.android.models.body

import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SearchArticleFilter() : Serializable {
    /**
     * Starts as an empty list, but it is nullable, so readers must handle null.
     */
    var publications: MutableList<Int>? = ArrayList()
    var dateFilterType: DateFilterType? = null

    enum class DateFilterType(val value: Int) {
        DateFilterNone(0),
        DateFilterLessThanOneWeek(1),
        DateFilterLessThanOneMonth(2),
        DateFilterLessThanOneYear(3);

        companion object {
            fun get(value: Int): DateFilterType {
                // Unknown codes fall back to DateFilterNone, e.g. get(7) returns DateFilterNone.
                return values().firstOrNull { it.value == value } ?: DateFilterNone
            }
        }

        // Earliest date covered by this filter, or null when there is no date limit.
        fun toDate(): Date? {
            var date: Date? = null
            val c = Calendar.getInstance()

            when (this) {
                DateFilterNone -> date = null
                DateFilterLessThanOneWeek -> { c.add(Calendar.WEEK_OF_YEAR, -1); date = c.time }
                DateFilterLessThanOneMonth -> { c.add(Calendar.MONTH, -1); date = c.time }
                DateFilterLessThanOneYear -> { c.add(Calendar.YEAR, -1); date = c.time }
            }

            return date
        }
    }
}
