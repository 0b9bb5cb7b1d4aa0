package coroutines.errors

import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger

object ExceptionHandlers {
    /** Logs a coroutine's uncaught exception instead of letting it crash the app. */
    fun create(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Logger.logException(throwable)
    }
}
