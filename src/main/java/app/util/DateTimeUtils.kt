/*
 * Parses ISO-like date strings and formats Date values and epoch-millisecond timestamps. Failures
 * are logged and turned into null.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import logging.Logger

object DateTimeUtils {

    fun parseDate(dateString: String?): Date? {
        // Null or empty input returns null without logging.
        if (dateString.isNullOrEmpty()) return null

        return try {
            // No zone is set, so the string is read as device-local time, unlike the UTC format
            // from createIsoFormat.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            inputFormat.parse(dateString)
        } catch (e: ParseException) {
            Logger.logError(e)
            null
        }
    }

    fun Date.formatDate(format: String): String? {
        return SimpleDateFormat(format, Locale.getDefault()).format(this)
    }

    fun formatTimestamp(timestamp: Long?, pattern: String): String? {
        if (timestamp == null) return null
        return try {
            // Any exception, such as an invalid pattern, is logged and gives null.
            SimpleDateFormat(pattern, Locale.getDefault()).format(java.sql.Date(timestamp))
        } catch (e: Exception) {
            Logger.logError(e)
            null
        }
    }
}
