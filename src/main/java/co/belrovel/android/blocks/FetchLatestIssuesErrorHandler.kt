package co.belrovel.android.blocks

import app.crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger as LKLogger
import state.IssuesState

/**
 * Has the lambda shape Flow.catch takes: the error is logged and reported before Failure is
 * emitted downstream.
 */
class FetchLatestIssuesErrorHandler : suspend FlowCollector<IssuesState>.(Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<IssuesState>, e: Throwable) {
        LKLogger.e(
            exception = e,
            message = "Error fetching Issues."
        )
        CrashlyticsLogger.recordThrowable(e)
        collector.emit(IssuesState.Failure)
    }
}
