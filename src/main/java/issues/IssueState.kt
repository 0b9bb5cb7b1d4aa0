/*
 * Holds an issue group together with its issue type, its view type and a cell size that may be
 * null.
 */
package issues

import co.belrovel.android.uimodels.IssueType
import co.belrovel.android.uimodels.IssueViewType
import app.uimodels2.IssueGroup

data class IssueState(
    val issueItem: IssueGroup,
    val issueType: IssueType,
    val issueCellSize: Int?,
    val issueViewType: IssueViewType,
)
