package co.belrovel.android.blocks.ui

import app.crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import app.uimodels2.ArticlesState

/**
 * Handles errors when fetching articles by logging the error and notifying
 * crash reporting systems. Emits an [ArticlesState.Error] state to the flow.
 *
 * @param e The exception that occurred.
 */
suspend fun FlowCollector<ArticlesState>.handleFetchArticlesError(e: Throwable) {
    Logger.instance.error(e, "Error fetching Articles.")
    CrashlyticsLogger.recordThrowable(e)
    // Logging and crash reporting run before the emit, so they are recorded even if the downstream
    // emit throws.
    emit(ArticlesState.Error)
}
