/*
 * Turns a possibly null issue id into a flow of issue UI states.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.models.result.IssueUiState
import kotlinx.coroutines.flow.Flow

interface IssueStateHandler {
    fun fetchIssue(issueId: Int?): Flow<IssueUiState>
}
