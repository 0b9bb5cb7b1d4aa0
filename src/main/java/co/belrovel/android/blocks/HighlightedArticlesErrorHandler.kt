package co.belrovel.android.blocks

import app.crashlytics.CrashlyticsLogger
import app.uimodels2.ArticlesState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger as LKLogger

/**
 * Logs and reports an error during highlighted articles fetching, then emits the error state.
 */
class HighlightedArticlesErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<ArticlesState>,
        e: Throwable,
    ) {
        LKLogger.e(e, "Error fetching Articles.")
        CrashlyticsLogger.recordThrowable(e)

        // The log message and state match ArticlesFetchErrorHandler, so downstream cannot tell
        // which fetch failed.
        collector.emit(
            ArticlesState.Error,
        )
    }
}
