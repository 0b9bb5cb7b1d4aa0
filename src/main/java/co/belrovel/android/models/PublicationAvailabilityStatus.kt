/*
 * Derives a publication's availability from a raw status and an end date, and reports UNKNOWN
 * until the current time is within 15 days of that date.
 */
package co.belrovel.android.models

import java.util.Calendar
import java.util.Date

enum class PublicationAvailabilityStatus(val value: Int) {
    UNKNOWN(0),
    NOT_UPDATED(1),
    REMOVED(2),
    WILL_NOT_BE_UPDATED(3),
    WILL_BE_REMOVED(4);

    companion object {
        private const val bannerRangeDays = -15
        fun fromIntAndEndDate(status: Int?, endDate: Date?): PublicationAvailabilityStatus {
            if (endDate == null || status == null) return UNKNOWN
            val calendar = Calendar.getInstance()

            calendar.time = endDate
            calendar.add(Calendar.DAY_OF_YEAR, bannerRangeDays)

            val now = Date()
            if (now < calendar.time) return UNKNOWN

            return when (status) {
                // For example, with an end date on the 20th, status 1 gives WILL_NOT_BE_UPDATED
                // from the 5th and NOT_UPDATED from the 20th on.
                1 -> if (now >= endDate) NOT_UPDATED else WILL_NOT_BE_UPDATED
                2 -> if (now >= endDate) REMOVED else WILL_BE_REMOVED
                else -> UNKNOWN
            }
        }

        fun get(value: Int): PublicationAvailabilityStatus {
            // Values with no matching constant give UNKNOWN instead of throwing.
            return values().firstOrNull { value == it.value } ?: UNKNOWN
        }
    }
}
