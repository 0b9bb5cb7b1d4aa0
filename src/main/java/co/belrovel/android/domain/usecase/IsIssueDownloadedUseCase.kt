/*
 * Reports whether an issue is available through the issue DAO and wraps the answer in a successful
 * Result.
 */
package co.belrovel.android.domain.usecase

import app.repository.IssueDao
import co.belrovel.android.domain.usecase.base.UseCase
import javax.inject.Inject

class IsIssueDownloadedUseCase @Inject constructor(
    private val issueDownloadRepository: IssueDao
) : UseCase<IsIssueDownloadedParams, Boolean>() {

    override fun execute(parameters: IsIssueDownloadedParams): Result<Boolean> {
        // Exceptions from the DAO propagate out, so no failed Result is built.
        val isAvailable = issueDownloadRepository.isIssueAvailable(parameters.issuesId)
        return Result.success(isAvailable)
    }
}
