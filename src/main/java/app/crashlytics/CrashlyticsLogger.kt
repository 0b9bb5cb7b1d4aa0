/*
 * Forwards log, exception, collection and user-id calls to the FirebaseCrashlytics instance, which
 * is fetched with getInstance() on each call. Custom keys pass through applyCustomKey, which picks
 * the setter by the value's type.
 */
package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

object CrashlyticsLogger {
    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    fun recordException(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    fun recordThrowable(throwable: Throwable) {
        // An Error is a Throwable but not an Exception, so this cast fails for it, and the Error
        // is only logged through Logger.d and not recorded.
        val exception = throwable as? Exception
        if (exception == null) {
            Logger.d("Could not cast %s to %s", throwable, Exception::class)
        }
        exception?.let { recordException(it) }
    }

    fun setCollectionEnabled(enable: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enable)
    }

    fun setCustomKey(key: String, value: Any) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.applyCustomKey(key, value)
    }

    fun setUserId(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }
}
