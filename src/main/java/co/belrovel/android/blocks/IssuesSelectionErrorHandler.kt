package co.belrovel.android.blocks

import app.crashlytics.CrashlyticsLogger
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
        CrashlyticsLogger.recordException(e)

        // Failure is emitted only after the error is logged and recorded.
        collector.emit(
            IssuesState.Failure,
        )
    }
}
