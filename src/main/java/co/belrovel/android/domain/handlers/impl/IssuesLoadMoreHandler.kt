/*
 * Supplies pages of one publication's issues to the load-more base class, each page chosen by a
 * starting offset and an element count. The publication is held as mutable state that
 * setPublicationId must fill before pages are fetched.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.handlers.AbstractLoadMoreHandler
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.Issue
import co.belrovel.android.networking.repository.IssuesRepository
import entitymapper.toIssue
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IssuesLoadMoreHandler @Inject constructor(
    private val issuesRepository: IssuesRepository,
) : AbstractLoadMoreHandler<Issue>() {

    private var publicationId: Int? = null

    override suspend fun fetchPage(from: Int, numberOfElements: Int): Flow<List<Issue>> {
        // If no publication id has been set, 0 is sent instead, and every page request uses cache
        // and network data.
        return issuesRepository.getIssuesForPublication(
            publicationId ?: 0,
            from,
            numberOfElements,
            CacheStrategy.CACHE_AND_NETWORK,
        ).map { it.map { issueEntity -> issueEntity.toIssue() } }
    }

    fun setPublicationId(id: Int?) {
        publicationId = id
    }
}
