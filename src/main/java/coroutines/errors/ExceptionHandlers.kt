package coroutines.errors

import app.crashlytics.CrashlyticsLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger

/**
 * Each call returns a new handler. It records the exception to Crashlytics, then logs it, and does
 * not rethrow.
 */
fun createExceptionHandler(): CoroutineExceptionHandler {
    return LoggingExceptionHandler()
}

/**
 * Using the CoroutineExceptionHandler key lets this element be added to any coroutine context.
 */
private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CrashlyticsLogger.recordThrowable(exception)
        Logger.e(exception)
    }
}
