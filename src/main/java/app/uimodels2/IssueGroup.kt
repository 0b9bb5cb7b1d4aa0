package app.uimodels2

import co.belrovel.android.models.Issue

/**
 * issueUIModel always holds the single issue or a group's mainIssue.
 */
sealed class IssueGroup(val issueUIModel: IssueUiModel) {
    data class SingleIssue(val issue: IssueUiModel) : IssueGroup(issue)
    data class IssuesGroupedByPublication(
        val mainIssue: IssueUiModel,
        val issues: List<Issue>,
        val publicationId: Int,
        val publicationName: String?
    ) : IssueGroup(mainIssue)
}
