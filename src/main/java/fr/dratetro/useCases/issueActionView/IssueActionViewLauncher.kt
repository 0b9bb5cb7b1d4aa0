package fr.dratetro.useCases.issueActionView

import androidx.fragment.app.FragmentManager
import app.mapper.toArticle
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.uimodels.IssueType
import fr.dratetro.model.LKIssue
import fr.dratetro.model.article.LKArticle

/**
 * Opens the issue actions bottom sheet from a block: for an article (its issue, the article the
 * sheet acts on) or for issues of a list type, with the screen and the block's tracking
 * properties (the blocks navigator's form of [LKIssueActionViewLauncher.show2]).
 */
fun showIssueActionView(
    fragmentManager: FragmentManager,
    listener: LKIssueActionTypeListener?,
    issue: List<LKIssue>?,
    context: IssueActionViewContext,
    issueType: IssueType? = null,
    articleUIModel: LKArticle? = null,
    screen: AnalyticScreen? = null,
    explicitFeedback: Boolean = false,
    properties: Map<String, Any>? = null,
) = LKIssueActionViewLauncher.show2(
    fragmentManager,
    listener,
    issue,
    context,
    fromIssueType = issueType,
    article = articleUIModel?.toArticle(),
    screen = screen,
    explicitFeedback = explicitFeedback,
    properties = properties?.let { HashMap(it) },
)
