/*
 * Sealed UI states for fetching library issues: idle, loading, a loaded issue list, or an error.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.IssueLibrary

sealed class UserLibraryIssuesUiState {
    object Nothing : UserLibraryIssuesUiState()
    object Loading : UserLibraryIssuesUiState()
    data class Success(val issues: List<IssueLibrary>) : UserLibraryIssuesUiState()
    /**
     * Defaults to null, so an error can carry no status code.
     */
    data class Error(val statusCode: Int? = null) : UserLibraryIssuesUiState()
}
