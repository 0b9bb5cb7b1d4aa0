package co.belrovel.android.domain.handlers

import co.belrovel.android.AppSettings
import co.belrovel.android.networking.repository.IssuesStateRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch

/**
 * Handles reading state updates on issues and synchronizes those updates.
 *
 * This class is responsible for managing the reading progress and state of issues,
 * including page turns, consumption and deletion. Updates are only sent for premium users.
 *
 * @property applicationInfo The application settings.
 * @property issuesStateRepository The repository for managing issues state.
 * @property userHandler The user handler to access user-related information.
 */
@Singleton
class IssuesStateHandler @Inject constructor(
    // Dependencies
    private val issuesStateRepository: IssuesStateRepository,
    private val applicationInfo: AppSettings,
    private val userHandler: UserHandler
) {
    //region Public

    /**
     * Synchronizes the updated library issues.
     */
    suspend fun resetIssuesState() {
        // Unlike the other methods, this runs in the caller's coroutine and has no premium check.
        issuesStateRepository.synchronizeUpdatedLibraryIssues()

    }

    /**
     * Consumes a library issue and synchronizes the state.
     *
     * @param issueId The ID of the issue to consume.
     */
    fun consumeLibraryIssueAndSynchronize(issueId: Int) {
        // Returns at once, so callers cannot await the sync. The work runs later in a job launched
        // from applicationInfo.dispatcher.
        applicationInfo.dispatcher.launch {
            // isPremium is checked when the job runs, not at call time. Calls from non-premium
            // users are dropped without any signal.
            if (userHandler.isPremium()) {
                issuesStateRepository.consumeLibraryIssueAndSynchronize(issueId)
            }
        }
    }

    /**
     * Deletes library issues and synchronizes the state.
     *
     * @param issuesIds IDs of the issues to delete.
     */
    fun deleteLibraryIssuesAndSynchronize(issuesIds: List<Int>) {
        // This follows the same launch-then-premium-check pattern, so the deletion is not awaited.
        applicationInfo.dispatcher.launch {
            if (userHandler.isPremium()) {
                issuesStateRepository.deleteLibraryIssuesAndSynchronize(issuesIds)
            }
        }
    }

    /**
     * Records a page turn on a library issue and synchronizes the state.
     *
     * @param issueId The ID of the issue to update.
     */
    fun turnPageLibraryIssueAndSynchronize(issueId: Int) {
        // Each page turn launches its own job, so the order across rapid calls is not guaranteed
        // by this code.
        applicationInfo.dispatcher.launch {
            if (userHandler.isPremium()) {
                issuesStateRepository.turnPageLibraryIssueAndSynchronize(issueId)
            }
        }
    }

    //endregion
}
