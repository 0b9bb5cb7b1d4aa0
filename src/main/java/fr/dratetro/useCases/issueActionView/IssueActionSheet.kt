package fr.dratetro.useCases.issueActionView

import androidx.fragment.app.FragmentManager
import co.belrovel.android.actionView.issue.IssueActionViewContext
import fr.dratetro.model.LKIssue

/**
 * Opens the issue actions bottom sheet for these issues, as the given screen offers them; the
 * listener hears the action the user picks.
 */
fun showIssueActionSheet(
    fragmentManager: FragmentManager,
    listener: LKIssueActionTypeListener?,
    issues: List<LKIssue>?,
    context: IssueActionViewContext,
) = LKIssueActionViewLauncher.show2(fragmentManager, listener, issues, context)
