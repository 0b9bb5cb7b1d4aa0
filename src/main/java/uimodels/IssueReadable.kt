package uimodels

import app.uimodels2.IssueUIModel
import co.belrovel.android.uimodels.IssueType

/**
 * Whether an issue cell shows its reading progress: an issue the user owns and has started, in
 * any list but the catalogue.
 */
fun IssueUIModel.isIssueReadable(issueType: IssueType): Boolean =
    issueType != IssueType.CATALOG && isPurchased != false && maxReadPage > 0
