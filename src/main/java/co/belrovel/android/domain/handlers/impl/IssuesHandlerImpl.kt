/*
 * Turns the repository's latest issue for a publication, found by id or by name, into a flow of
 * domain issues. Both methods map each entity with toIssue and log upstream failures instead of
 * rethrowing them.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.domain.handlers.IssuesHandler
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.Issue
import co.belrovel.android.networking.repository.IssuesRepository
import entitymapper.toIssue
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger

@Singleton
class IssuesHandlerImpl @Inject constructor(
    private val issuesRepository: IssuesRepository,
) : IssuesHandler {
    override fun fetchLastIssueById(
        publicationId: Int,
        cacheStrategy: CacheStrategy,
    ): Flow<Issue> {
        // Because catch only logs, a repository or mapping error ends the flow without emitting
        // anything, so collectors cannot tell a failure from an empty result.
        return issuesRepository.getLastIssueByPublicationId(publicationId, cacheStrategy)
            .map { it.toIssue() }
            .catch { throwable -> Logger.instance.error(throwable, "Error fetching last issue...") }
    }

    override fun fetchLastIssueByName(
        publicationName: String,
        cacheStrategy: CacheStrategy,
    ): Flow<Issue> {
        return issuesRepository.getLastIssueByPublicationName(publicationName, cacheStrategy)
            .map { it.toIssue() }
            .catch { throwable -> Logger.instance.error(throwable, "Error fetching last issue...") }
    }
}
