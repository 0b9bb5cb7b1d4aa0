/*
 * Looks up a publication's latest issue as a flow, by numeric id or by name. Callers who omit a
 * cache strategy get CACHE_AND_NETWORK.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.Issue
import kotlinx.coroutines.flow.Flow

interface IssuesHandler {
    fun fetchLastIssueById(
        publicationId: Int,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
    ): Flow<Issue>

    fun fetchLastIssueByName(
        publicationName: String,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
    ): Flow<Issue>
}
