package co.belrovel.android.blocks

import app.crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger as LKLogger
import states.ArticlesState

/**
 * Logs and reports an error during articles fetching, then emits the error state.
 */
class ArticlesFetchErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<ArticlesState>,
        e: Throwable,
    ) {
        LKLogger.e(e, "Error fetching Articles.")
        CrashlyticsLogger.recordException(e)

        // Logging and reporting come first, so the error is recorded even if emit throws.
        collector.emit(
            ArticlesState.ArticlesError,
        )
    }
}
