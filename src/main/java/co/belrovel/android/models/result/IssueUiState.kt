/*
 * Closed set of states for a single issue, so a when over them can cover every case.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.Issue

/**
 * Ui State for issue screen
 */
sealed class IssueUiState {
    object Loading: IssueUiState()
    object NoInternet: IssueUiState()
    data class Success(val issue: Issue): IssueUiState()
    data class Error(val statusCode: Int? = null): IssueUiState()
}
