package util

import fr.dratetro.utils.DateConverter
import java.util.Date
import java.util.concurrent.TimeUnit

object DateUtils {
    /** Whether [date] lies at most [offsetDays] days before or after now; any date when no offset is given. */
    fun isWithinOffset(date: Date, offsetDays: Int?): Boolean =
        offsetDays == null || Math.abs(date.time - System.currentTimeMillis()) <= TimeUnit.DAYS.toMillis(offsetDays.toLong())

    /** [date] as the older issue screens show it, e.g. "18 December 2026"; empty for no date. */
    fun format(date: Date?): String = DateConverter.formatDateWithFormat(date, "dd MMMM yyyy")
}
