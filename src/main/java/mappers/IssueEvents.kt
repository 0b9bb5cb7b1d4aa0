package mappers

import app.mapper.toIssue
import app.mapper.toLKIssue
import co.belrovel.android.models.Issue
import co.belrovel.android.models.IssuePurchaseInfo
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssuePurchaseInfo

/**
 * The older product page's conversions between the app's issue models and the older LK models
 * (written from its calls), on the app's model mappers.
 */
object IssueEvents {
    fun toLKIssue(issue: Issue, issuePurchaseInfo: IssuePurchaseInfo? = null): LKIssue = issue.toLKIssue(issuePurchaseInfo)

    fun toIssue(issue: LKIssue): Issue = issue.toIssue()

    /** The issue with whether the reader bought it. */
    fun toLKIssuePurchaseInfo(info: IssuePurchaseInfo): LKIssuePurchaseInfo = LKIssuePurchaseInfo().apply {
        issue = info.issue?.toLKIssue(info)
        isPurchased = info.issueIsPurchased
    }
}
