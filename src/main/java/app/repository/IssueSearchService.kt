/*
 * Declares paged issue search: a query body plus a start index and a size produce a flow of
 * pagination collections.
 */
package app.repository

import co.belrovel.android.model.PaginationCollection
import co.belrovel.android.model.IssueMinimal
import co.belrovel.android.model.body.SearchIssueBody
import kotlinx.coroutines.flow.Flow

interface IssueSearchService {
    fun searchIssues(
        searchQuery: SearchIssueBody,
        from: Int,
        size: Int,
    ): Flow<PaginationCollection<IssueMinimal>>
}
