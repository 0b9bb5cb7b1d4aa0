package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.entity.IssueUrlEntity
import kotlinx.coroutines.flow.Flow

/**
 * What IssueUrlRepositoryImpl serves; written from that implementation.
 */
interface IssueUrlRepository {
    fun getIssueUrlPages(publicationId: Int, issueId: Int, baseValue: String, cacheStrategy: CacheStrategy): Flow<IssueUrlEntity>
}
