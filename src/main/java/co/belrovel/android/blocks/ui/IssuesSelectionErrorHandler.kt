/*
 * Handles a failure while loading issues by logging it, recording it with Crashlytics, and then
 * emitting IssueListState.Error to the given collector.
 */
package co.belrovel.android.blocks.ui

import app.crashlytics.CrashlyticsLogger
import app.uimodels2.IssueListState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal class IssuesSelectionErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<IssueListState>, e: Throwable) {
        Logger.log.error(
            e,
            "Error fetching Issues.",
        )
        CrashlyticsLogger.recordThrowable(e)
        // The error state is emitted only after both reports have run.
        collector.emit(IssueListState.Error)
    }
}
