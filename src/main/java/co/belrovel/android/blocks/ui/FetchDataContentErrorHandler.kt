/*
 * Logs a throwable through an extension operator that is invoked with a FlowCollector of
 * PaginatedContent as its receiver.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.models.PaginatedContent
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class FetchDataContentErrorHandler(
) {
    suspend operator fun FlowCollector<PaginatedContent>.invoke(
        e: Throwable
    ) {
        Logger.error(e)
    }
}
