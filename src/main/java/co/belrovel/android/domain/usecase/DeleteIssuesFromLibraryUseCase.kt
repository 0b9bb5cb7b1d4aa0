package co.belrovel.android.domain.usecase

import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.domain.usecase.base.SuspendableUseCase
import co.belrovel.android.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import app.repository.IssueDao
import javax.inject.Inject

class DeleteIssuesFromLibraryUseCase @Inject constructor(
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler,
    private val issueDownloadRepository: IssueDao,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : SuspendableUseCase<DeleteIssueFromLibraryParams, Unit>(dispatcher) {
    /**
     * The same ids are deleted from the library first, then unloaded (their downloads deleted) for the given publication.
     * Success is reported once both calls return.
     */
    override suspend fun execute(parameters: DeleteIssueFromLibraryParams): Result<Unit> {
        userIssuesLibraryHandler.deleteLibraryIssues(parameters.issuesIds)
        issueDownloadRepository.unloadIssues(parameters.issuesIds, parameters.publicationId)
        return Result.success(Unit)
    }
}
