/*
 * Date and time extension helpers that format Date and Calendar values with SimpleDateFormat
 * patterns and measure elapsed time. timeSince sorts the gap from an OffsetDateTime to now into a
 * count and a DurationLevel, and hoursSince gives whole hours between epoch millis. Each
 * formatting call builds its own SimpleDateFormat.
 */
package app.util

import co.belrovel.android.common.helper.DurationLevel
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.OffsetDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun Date.formatDate(pattern: String, locale: Locale = Locale.getDefault()): String? {
    return SimpleDateFormat(pattern, locale).apply {
        this.timeZone = TimeZone.getDefault()
    }.format(this)
}

/**
 * With no locale given, the default locale sets the month abbreviation.
 */
fun Date.formatDayMonthYear(): String? = SimpleDateFormat("d MMM yyyy").format(this)

fun Calendar.dayOfWeek(): Int = get(Calendar.DAY_OF_WEEK)

// Months and years are approximated as 30 and 360 days
fun OffsetDateTime.timeSince(): Pair<Long, DurationLevel> {
    val duration = Duration.between(this, OffsetDateTime.now())
    return when {
        // Under one minute, including times in the future, the count is raised to 1, so 30 seconds
        // shows as 1 MINUTES.
        duration.toMinutes() < 60 -> Pair(
            if(duration.toMinutes() >= 1) { duration.toMinutes() } else { 1 },
            DurationLevel.MINUTES
        )
        duration.toHours() < 24 -> Pair(duration.toHours(), DurationLevel.HOURS)
        duration.toDays() < 30 -> Pair(duration.toDays(), DurationLevel.DAYS)
        // Whole days are divided down: 95 days gives 3 MONTHS and 400 days gives 1 YEARS.
        duration.toDays() < 360 -> Pair(duration.toDays() / 30, DurationLevel.MONTHS)
        else -> Pair(duration.toDays() / 360, DurationLevel.YEARS)
    }
}

/**
 * Truncates toward zero: 90 minutes gives 1, and a later startTime gives a negative result.
 */
fun Date.hoursSince(startTime: Long): Long {
    val difference = this.time - startTime
    return TimeUnit.MILLISECONDS.toHours(difference)
}

fun formatNow(pattern: String, locale: Locale = Locale.getDefault()): String {
    return SimpleDateFormat(pattern, locale).format(Calendar.getInstance().time)
}

fun createIsoFormat(): SimpleDateFormat {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    // The pattern has no zone suffix, so the UTC setting alone decides how the text is read and
    // written.
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format
}
