/*
 * Fetches the URL entity for one issue of a publication as a Flow, given a base value and a
 * CacheStrategy.
 */
package data.remote

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.entity.IssueUrlEntity
import kotlinx.coroutines.flow.Flow

interface IssueUrlSource {
    fun getIssueUrl(
        publicationId: Int, issueId: Int, baseValue: String,
        cacheStrategy: CacheStrategy,
    ): Flow<IssueUrlEntity>
}
