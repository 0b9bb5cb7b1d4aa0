/*
 * Groups issues as either a single issue or a publication's set, each exposing one representative
 * IssueUIModel as issueUIModel.
 */
package app.uimodels2

import co.belrovel.android.models.Issue

sealed class IssueGroup(val issueUIModel: IssueUIModel) {
    data class SingleIssue(val issue: IssueUIModel) : IssueGroup(issue)
    /**
     * mainIssue becomes issueUIModel, while issues holds raw Issue models.
     */
    data class IssuesGroupedByPublication(
        val mainIssue: IssueUIModel,
        val issues: List<Issue>,
        val publicationId: Int,
        val publicationName: String?
    ) : IssueGroup(mainIssue)
}
