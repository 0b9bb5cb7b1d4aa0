/*
 * Reports a throwable to Logger and Crashlytics, then emits ArticlesState.Error so the receiving
 * collector gets an error state as its value.
 */
package co.belrovel.android.blocks.ui

import app.crashlytics.CrashlyticsLogger
import app.uimodels2.ArticlesState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class FetchHighlightedArticlesErrorHandler(
) {
    suspend operator fun FlowCollector<ArticlesState>.invoke(
        e: Throwable
    ) {
        Logger.errorWithMessage(e, "Error fetching Articles.")
        CrashlyticsLogger.recordThrowable(e)
        emit(ArticlesState.Error)
    }
}
