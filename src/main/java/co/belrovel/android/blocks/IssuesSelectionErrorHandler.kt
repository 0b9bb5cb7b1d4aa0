package co.belrovel.android.blocks

import crash.CrashReporter
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger as LKLogger
import states.IssuesState

/**
 * Logs and reports an error during issues fetching, then emits the failure state.
 */
class IssuesSelectionErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<IssuesState>,
        e: Throwable,
    ) {
        LKLogger.e(e, "Error fetching Issues.")
        CrashReporter.recordException(e)

        // Failure is emitted only after the error is logged and recorded.
        collector.emit(
            IssuesState.Failure,
        )
    }
}
