/*
 * Decides whether the user may open an issue, using their issue summaries, trial state and
 * followed publications.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.usecase.base.UseCase
import co.belrovel.android.handlers.UserIssuesSummaryHandler
import co.belrovel.android.models.IssueSummary
import javax.inject.Inject

class IssueAccessUseCase @Inject constructor(
    private val userHandler: UserHandler,
    private val userIssuesSummaryHandler: UserIssuesSummaryHandler
) : UseCase<IssueAccessParams, Boolean>() {
    private fun findIssueSummary(issueId: Int): IssueSummary? =
        userIssuesSummaryHandler.issueSummaries?.firstOrNull { it.issueId == issueId }

    override fun execute(parameters: IssueAccessParams) = with(findIssueSummary(parameters.issueId)) {
        // With no summary, including when the summary list is null, access needs trial and a
        // followed publication; otherwise a non-rented issue is open and a rented one needs trial.
        when (this) {
            null -> userHandler.isTrial() && userHandler.isPublicationFollowed(parameters.publicationId)
            else -> !isRented || userHandler.isTrial()
        }.let { Result.success(it) }
    }
}
