/*
 * Unloads issues of one publication by passing the given issue ids and publication id to the issue
 * DAO, then reports success.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.domain.usecase.base.SuspendableUseCase
import javax.inject.Inject
import co.belrovel.android.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import app.repository.IssueDao

class UnloadIssuesUseCase @Inject constructor(
    private val issueDownloadRepository: IssueDao,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : SuspendableUseCase<UnloadIssuesParams, Unit>(dispatcher) {

    override suspend fun execute(parameters: UnloadIssuesParams): Result<Unit> {
        // No failure Result is built here; an exception thrown by unloadIssues leaves this method
        // instead of becoming a failure.
        issueDownloadRepository.unloadIssues(parameters.issuesIds, parameters.publicationId)
        return Result.success(Unit)
    }
}
