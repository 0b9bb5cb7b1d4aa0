/*
 * Turns repository flows of issue entities into app Issue models for the UI. The paged list fetch
 * wraps each mapped list in a success state and turns a failure into one error state. The two
 * last-issue fetches only log a failure and emit nothing for it.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.models.Issue
import co.belrovel.android.models.result.IssuesUiState
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.repository.IssuesRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger
import entitymapper.toIssue

class IssuesHandler @Inject constructor(
    private val issuesRepository: IssuesRepository
) {
    private fun buildSuccess(
        list: List<Issue>
    ): IssuesUiState = IssuesUiState.Success(
        issues = list
    )

    /**
     * Each list the repository emits becomes its own Success, so a collector may receive more than
     * one state.
     */
    fun fetchIssuesForPublication(
        publicationId: Int,
        page: Int,
        pageSize: Int,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK
    ): Flow<IssuesUiState> = issuesRepository.getIssuesForPublication(
        publicationId, page, pageSize, cacheStrategy
    ).map { list ->
        buildSuccess(
            list = list.map {
                it.toIssue()
            }
        )
    }.catch { e ->
        Logger.error(e, "Error fetching issues...")
        // Because catch follows map, a failure inside toIssue also lands here. After Error is
        // emitted the flow completes and stops receiving repository emissions.
        emit(IssuesUiState.Error())
    }

    /**
     * A mapping failure is swallowed here too, since map runs before catch.
     */
    fun fetchLastIssueForPublication(
        publicationId: Int,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK
    ): Flow<Issue> = issuesRepository.getLastIssueByPublicationId(
        publicationId = publicationId,
        cacheStrategy = cacheStrategy
    ).map { issue ->
        issue.toIssue()
    }.catch { e ->
        // Failures are only logged; the flow completes without a value
        Logger.error(e, "Error fetching last issue...")
    }

    /**
     * This works like the id-based fetch but looks the issue up by publication name.
     */
    fun fetchLastIssueForPublicationName(
        publicationName: String,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK
    ): Flow<Issue> = issuesRepository.getLastIssueByPublicationName(
        publicationName = publicationName,
        cacheStrategy = cacheStrategy
    ).map { issue ->
        issue.toIssue()
    }.catch { e ->
        Logger.error(e, "Error fetching last issue...")
    }
}
