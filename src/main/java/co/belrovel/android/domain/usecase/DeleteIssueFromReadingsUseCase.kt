/*
 * Removes one issue from the user's readings through the readings handler. The handler takes a
 * list of ids, so the single id is wrapped in a one-element list.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.domain.usecase.base.SuspendableUseCase
import co.belrovel.android.handlers.ReadingsHandler
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class DeleteIssueFromReadingsUseCase @Inject constructor(
    private val readingsHandler: ReadingsHandler,
    dispatcher: CoroutineDispatcher,
) : SuspendableUseCase<DeleteIssueFromReadingsParams, Unit>(dispatcher) {
    override suspend fun execute(parameters: DeleteIssueFromReadingsParams): Result<Unit> {
        readingsHandler.removeFromReadings(listOf(parameters.issueId))
        // Success is returned once the handler call has returned.
        return Result.success(Unit)
    }
}
