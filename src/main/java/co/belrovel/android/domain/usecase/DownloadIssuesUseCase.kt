/*
 * Downloads a batch of issues for a publication, but only after an access check. The check covers
 * the first id alone and goes through the access use case. A false or failed check becomes a
 * ForbiddenException result before any download starts.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.domain.exception.ForbiddenException
import co.belrovel.android.domain.usecase.base.SuspendableUseCase
import kotlinx.coroutines.CoroutineDispatcher
import app.repository.IssueDao
import javax.inject.Inject

class DownloadIssuesUseCase @Inject constructor(
    private val issueDownloadRepository: IssueDao,
    private val hasUserFullAccessToIssueUseCase: IssueAccessUseCase,
    dispatcher: CoroutineDispatcher,
) : SuspendableUseCase<DownloadIssuesParams, Unit>(dispatcher) {
    /**
     * With an empty id list, the check runs for issue id 0, and the download happens only if that
     * check yields true.
     */
    override suspend fun execute(parameters: DownloadIssuesParams): Result<Unit> {
        // Check if the user has access to the first issue
        val accessToFirstIssue = hasUserFullAccessToIssueUseCase(
            parameters = IssueAccessParams(
                issueId = parameters.issuesIds.firstOrNull() ?: 0,
                publicationId = parameters.publicationId,
            ),
        ).getOrDefault(false)

        // If the user does not have access - return an exception
        if (!accessToFirstIssue) return Result.failure(ForbiddenException())

        issueDownloadRepository.downloadIssues(parameters.issuesIds, parameters.publicationId)
        return Result.success(Unit)
    }
}
