package com.evdarix.onereader.data.session

import android.content.Intent
import android.os.Binder
import android.os.Bundle

/**
 * Hands a ReaderSession from the intent that opens the reader to its screens. The session is not
 * parcelable: it travels inside a Binder, which a Bundle carries by reference within the process.
 */
object ReaderSessionBinder {
    private const val KEY = "readerSessionBinder"

    private class SessionBinder(val session: ReaderSession) : Binder()

    /** Extras holding the session, for Intent.putExtras. */
    fun from(session: ReaderSession): Bundle = Bundle().apply { putBinder(KEY, SessionBinder(session)) }

    /** The session the intent carries, or null when it carries none. */
    fun get(intent: Intent?): ReaderSession? =
        (intent?.extras?.getBinder(KEY) as? SessionBinder)?.session
}
