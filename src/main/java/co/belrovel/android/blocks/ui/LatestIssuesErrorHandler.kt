/*
 * Reports a failure to load the latest issues by logging it and recording it with Crashlytics. It
 * then emits IssueListState.Error, so the collector gets an error state in place of items.
 */
package co.belrovel.android.blocks.ui

import app.crashlytics.CrashlyticsLogger
import app.uimodels2.IssueListState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal class LatestIssuesErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<IssueListState>, e: Throwable) {
        Logger.log.error(
            e,
            "Error fetching Issues.",
        )
        CrashlyticsLogger.recordThrowable(e)
        collector.emit(IssueListState.Error)
    }
}
