package co.belrovel.android.blocks

import app.crashlytics.CrashlyticsLogger
import app.uimodels2.IssueListState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger as LKLogger

/**
 * Has the lambda shape Flow.catch takes: the error is logged and reported before the error state is
 * emitted downstream.
 */
class FetchLatestIssuesErrorHandler : suspend (FlowCollector<IssueListState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<IssueListState>, e: Throwable) {
        LKLogger.e(
            exception = e,
            message = "Error fetching Issues."
        )
        CrashlyticsLogger.recordThrowable(e)
        collector.emit(IssueListState.Error)
    }
}
