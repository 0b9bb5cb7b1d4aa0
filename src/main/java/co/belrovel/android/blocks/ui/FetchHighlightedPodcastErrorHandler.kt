/*
 * Reports a throwable to Logger and Crashlytics, then emits PodcastsState.PodcastsError to the
 * receiver collector.
 */
package co.belrovel.android.blocks.ui

import app.crashlytics.CrashlyticsLogger
import app.uimodels2.PodcastsState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class FetchHighlightedPodcastErrorHandler (
) {
    suspend operator fun FlowCollector<PodcastsState>.invoke(
        e: Throwable
    ) {
        Logger.errorWithMessage(e, "Error fetching Articles.")
        CrashlyticsLogger.recordThrowable(e)
        // This runs after both reports, so the error is already logged and recorded even if emit
        // throws.
        emit(
            PodcastsState.PodcastsError
        )
    }
}
