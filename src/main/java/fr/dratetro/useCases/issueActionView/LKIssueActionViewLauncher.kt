/*
 * Shows the issue action sheet as a single instance. In one transaction it removes any dialog
 * already under the shared tag, records the transaction on the back stack, and shows a new sheet
 * under that tag, which commits it. The optional analytics screen is reduced to its value and
 * passed on as the internal location.
 */
package fr.dratetro.useCases.issueActionView

import androidx.fragment.app.FragmentManager

import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.models.Article
import co.belrovel.android.uimodels.IssueType

import fr.dratetro.model.LKIssue

object LKIssueActionViewLauncher {
    @JvmStatic
    fun show2(
        fragmentManager: FragmentManager,
        listener: LKIssueActionTypeListener?,
        issues: List<LKIssue>?,
        issueActionViewContext: IssueActionViewContext,
        fromIssueType: IssueType? = null,
        article: Article? = null,
        screen: AnalyticScreen? = null,
        explicitFeedback: Boolean = false,
        properties: HashMap<String, Any>? = null,
    ) {
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("issueActionViewDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        // Because the transaction is back-stacked, a back press undoes the show and restores any
        // sheet removed above.
        ft.addToBackStack(null)
        LKIssueActionViewBottomSheetDialog.newInstance(
            listener,
            issues = issues,
            actionViewContext = issueActionViewContext,
            fromIssueType = fromIssueType,
            article = article,
            internalLocation = screen?.value,
            explicitFeedback = explicitFeedback,
            properties = properties,
        ).show(ft, "issueActionViewDialog")
    }
}
