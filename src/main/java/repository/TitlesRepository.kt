package repository

import co.belrovel.android.model.Issue
import co.belrovel.android.model.PageResult
import co.belrovel.android.model.body.SearchIssueBody
import kotlinx.coroutines.flow.Flow

/**
 * What TitlesRepositoryImpl serves; written from that implementation.
 */
interface TitlesRepository {
    fun searchIssues(searchQuery: SearchIssueBody, from: Int, size: Int): Flow<PageResult<Issue>>
}
