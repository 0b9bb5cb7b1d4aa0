/*
 * Two outcomes for an issue list: the loaded issues, or an error with an optional code.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.Issue

/**
 * Ui State of issue screen
 */
sealed class IssuesUiState {
    data class Success(val issues: List<Issue>): IssuesUiState()
    data class Error(val statusCode: Int? = null): IssuesUiState()
}
