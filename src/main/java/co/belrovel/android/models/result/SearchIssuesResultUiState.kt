/*
 * States for an issue search; unlike IssuesUiState, Error here carries no status code.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.Issue

sealed class SearchIssuesResultUiState {
    data class Success(val issues: List<Issue>): SearchIssuesResultUiState()
    object Error : SearchIssuesResultUiState()
    object Loading : SearchIssuesResultUiState()
}
