/*
 * Handles a failed article fetch by logging the throwable, recording it with Crashlytics, then
 * emitting ArticlesState.Error to the collector in scope.
 */
package co.belrovel.android.blocks.ui

import app.crashlytics.CrashlyticsLogger
import app.uimodels2.ArticlesState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class FetchDataCuratedArticlesErrorHandler(
) {
    suspend operator fun FlowCollector<ArticlesState>.invoke(
        e: Throwable
    ) {
        Logger.errorWithMessage(e, "Error fetching articles from data")
        CrashlyticsLogger.recordThrowable(e)
        emit(ArticlesState.Error)
    }
}
