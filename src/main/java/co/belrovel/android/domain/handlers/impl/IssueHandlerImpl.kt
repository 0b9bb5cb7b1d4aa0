/*
 * Turns an issue lookup into a flow of UI states for the caller to collect. A null id yields a
 * single Error state and the repository is never called. Otherwise, each issue the repository
 * emits is wrapped as Success. An upstream failure is logged and replaced by one final NoInternet
 * or Error state.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.domain.handlers.IssueStateHandler
import co.belrovel.android.models.Issue
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.IssueUiState
import co.belrovel.android.networking.repository.IssueRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import logging.Logger

@Singleton
class IssueHandlerImpl @Inject constructor(
    private val repository: IssueRepository
) : IssueStateHandler {

    override fun fetchIssue(issueId: Int?): Flow<IssueUiState> {
        return if (issueId == null) {
            flowOf(IssueUiState.Error())
        } else {
            repository.getIssue(issueId = issueId)
                .map { issue -> toSuccess(issue) }
                .catch { e ->
                    Logger.log.e(e, "Error fetching issue...")
                    when (e) {
                        is NoInternetException -> emit(IssueUiState.NoInternet)
                        else -> emit(IssueUiState.Error())
                    }
                }
        }
    }

    private fun toSuccess(issue: Issue): IssueUiState {
        return IssueUiState.Success(issue)
    }
}
