/*
 * Each call builds its own SimpleDateFormat, so no formatter is shared across threads. Reading and
 * toJsonDate pin Locale.US, while display formats follow the device locale.
 */
package fr.dratetro.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Dates of the legacy models: the API's form "yyyy-MM-dd'T'HH:mm:ss" in and out, and display
 * forms by pattern. Empty or unreadable text gives null.
 */
object DateConverter {
    private const val API_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    @JvmStatic
    fun parse(text: String?): Date? {
        if (text.isNullOrEmpty()) return null
        return try {
            // parse(String) reads from the start and ignores trailing text, so
            // "2024-03-05T10:20:30Z" drops the "Z" and is read in the default time zone.
            SimpleDateFormat(API_FORMAT, Locale.US).parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    @JvmStatic
    fun toDate(text: String?): Date? = parse(text)

    @JvmStatic
    fun format(date: Date?): String? = format(date, API_FORMAT)

    /**
     * This uses the device locale, where toJsonDate uses Locale.US.
     */
    @JvmStatic
    fun format(date: Date?, pattern: String): String? =
        date?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) }

    @JvmStatic
    fun toJsonDate(date: Date?): String? = date?.let { SimpleDateFormat(API_FORMAT, Locale.US).format(it) }

    /**
     * A null date gives "" instead of null.
     */
    @JvmStatic
    fun formatDateWithFormat(date: Date?, pattern: String): String = format(date, pattern).orEmpty()

    /**
     * An invalid pattern makes ofPattern throw IllegalArgumentException.
     */
    @JvmStatic
    fun formatDateTimeWithFormat(dateTime: OffsetDateTime?, pattern: String): String =
        dateTime?.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault())).orEmpty()
}
