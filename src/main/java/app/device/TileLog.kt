package app.device

import android.util.Log

/** Logs the message at verbose level under this tag; the message is built only when that level is on. */
internal inline fun String.v(message: () -> String) {
    if (Log.isLoggable(this, Log.VERBOSE)) {
        Log.v(this, message())
    }
}
