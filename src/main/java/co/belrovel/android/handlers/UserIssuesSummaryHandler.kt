/*
 * Fetches the user's issue summaries from the repository and stores each collected list in
 * issueSummaries. That field stays null until a first emission arrives. Failures are logged and
 * end collection without changing the stored value.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.IssueSummary
import co.belrovel.android.networking.repository.UserIssuesSummaryRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.catch
import logging.Logger

@Singleton
class UserIssuesSummaryHandler @Inject constructor(
    private val userIssuesSummaryRepository: UserIssuesSummaryRepository
) {

    /**
     * Suspends until the repository flow completes, and each emission overwrites the previous
     * list.
     */
    suspend fun getUserIssuesSummary() {
        userIssuesSummaryRepository.getUserIssuesSummary()
            .catch { throwable ->
                Logger.logError(throwable, "Error fetching user library issue status...")
            }
            .collect { issuesSummary ->
                issueSummaries = issuesSummary
            }
    }

    var issueSummaries: List<IssueSummary>? = null

}
