package dates

import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** Dates as the older issue cells print them. */
object AppDateFormatter {
    /** The date in the device language's medium style, e.g. "Dec 18, 2026". */
    fun dateToDateMediumAtOyyiyString(date: Date): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date)
}
