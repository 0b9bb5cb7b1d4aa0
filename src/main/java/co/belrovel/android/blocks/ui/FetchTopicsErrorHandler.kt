/*
 * Handles a failed topics fetch by logging the throwable, recording it with Crashlytics, then
 * emitting CardsState.Error so collectors get a failure state.
 */
package co.belrovel.android.blocks.ui

import app.crashlytics.CrashlyticsLogger
import app.uimodels2.CardsState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal class FetchTopicsErrorHandler () {
    suspend operator fun invoke(collector : FlowCollector<CardsState>, e : Throwable) {
        Logger.error(e, "Error fetching Topics.")
        CrashlyticsLogger.recordThrowable(e)
        collector.emit(CardsState.Error)
    }
}
