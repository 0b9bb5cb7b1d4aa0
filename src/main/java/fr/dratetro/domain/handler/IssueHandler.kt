/*
 * Turns the repository's flow of issues for an id into UI states: each emitted issue becomes a
 * Success, and an upstream failure ends the flow with one final error state.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.models.Issue
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.IssueUiState
import co.belrovel.android.networking.repository.IssueRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger

class IssueHandler @Inject constructor(
        private val issueRepository: IssueRepository
) {
    fun fetchIssue(issueId: Int): Flow<IssueUiState> =
            issueRepository.getIssue(issueId)
                    .map { toSuccessState(it) }
                    .catch {
                        Logger.logError(it, "Error fetching issue...")
                        // catch only sees exceptions from upstream, meaning the repository flow
                        // and the map, so a NoInternetException yields NoInternet and any other
                        // exception yields a default Error, after logging.
                        if (it is NoInternetException) {
                            emit(IssueUiState.NoInternet)
                        } else {
                            emit(IssueUiState.Error())
                        }
                    }

    private fun toSuccessState(issue: Issue): IssueUiState {
        return IssueUiState.Success(issue)
    }
}
