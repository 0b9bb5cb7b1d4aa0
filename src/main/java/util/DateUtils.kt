package util

import java.util.Date
import java.util.concurrent.TimeUnit

object DateUtils {
    /** Whether [date] lies at most [offsetDays] days before or after now; any date when no offset is given. */
    fun isWithinOffset(date: Date, offsetDays: Int?): Boolean =
        offsetDays == null || Math.abs(date.time - System.currentTimeMillis()) <= TimeUnit.DAYS.toMillis(offsetDays.toLong())
}
