/*
 * Sends a logged-in user's changes to library issues (page turns, deletions, consumption) to the
 * repository. Each change runs in a coroutine launched from the app-wide scope, so the caller
 * returns before the repository call ends. synchronize instead suspends its caller.
 */
package co.belrovel.android.handlers

import co.belrovel.android.AppInfo
import co.belrovel.android.networking.repository.IssuesStateRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch

@Singleton
class IssuesStateHandler @Inject constructor(
    private val issuesStateRepository: IssuesStateRepository,
    private val applicationInfo: AppInfo,
    private val userHandler: UserHandler
) {

    fun turnPageLibraryIssueAndSynchronize(issueId: Int) {
        applicationInfo.getCoroutineScope().launch {
            // The login check runs inside the coroutine, so it sees the state at the time the
            // coroutine runs. A logged-out change is dropped, not queued.
            if (userHandler.isLoggedIn()) {
                issuesStateRepository.turnPage(issueId)
            }
        }
    }

    fun deleteLibraryIssuesAndSynchronize(issuesIds: List<Int>) {
        applicationInfo.getCoroutineScope().launch {
            if (userHandler.isLoggedIn()) {
                issuesStateRepository.deleteIssues(issuesIds)
            }
        }
    }

    fun consumeLibraryIssueAndSynchronize(issueId: Int) {
        applicationInfo.getCoroutineScope().launch {
            if (userHandler.isLoggedIn()) {
                issuesStateRepository.consumeIssue(issueId)
            }
        }
    }

    suspend fun synchronize() {
        issuesStateRepository.synchronize()
    }
}
