/*
 * Issue URL lookup outcome: either a nullable URL or a nullable error message.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.IssueUrl

sealed class IssueUrlResult {
    data class Success(val issueUrl: IssueUrl?) : IssueUrlResult()
    data class Error(val exceptionMessage: String?) : IssueUrlResult()
}
