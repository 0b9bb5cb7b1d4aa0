/*
 * Both calls return flows of raw IssueEntity lists for a store: one for its main region, one for a
 * single category.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.networking.entity.IssueEntity
import kotlinx.coroutines.flow.Flow

/**
 * What CategoryIssuesRepositoryImpl serves; written from that implementation.
 */
interface CategoryIssuesRepository {
    fun getIssuesForMainRegion(storeId: Int): Flow<List<IssueEntity>>
    fun getIssuesForCategory(storeId: Int, categoryId: Int): Flow<List<IssueEntity>>
}
