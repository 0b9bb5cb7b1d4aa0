package co.belrovel.android.networking.serializer

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The API's date format, "yyyy-MM-dd'T'HH:mm:ss", one SimpleDateFormat per thread since the class
 * is not thread-safe.
 */
object DateFormatHolder {
    private val format = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US) }

    fun get(): SimpleDateFormat = format.get()!!
}
