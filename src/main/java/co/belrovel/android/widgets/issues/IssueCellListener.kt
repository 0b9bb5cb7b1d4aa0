package co.belrovel.android.widgets.issues

import android.view.View
import android.widget.ImageView
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.models.Issue
import co.belrovel.android.models.Publication

/**
 * Callbacks from issue and publication cells; the view context is optional in most of them.
 */
interface IssueCellListener {

    fun onClickIssue(issue: Issue, viewContext: IssueActionViewContext?, imageView: ImageView?)

    /**
     * This issue overload needs a view and context, while the publication overload below accepts
     * null for both.
     */
    fun onClickSettings(issue: Issue, view: View, viewContext: IssueActionViewContext)

    fun onClickSettings(
        publication: Publication,
        view: View?,
        viewContext: IssueActionViewContext?
    )

    fun onClickPublication(publication: Publication, viewContext: IssueActionViewContext?)

    /**
     * Selection mode (a long press on a cell, then taps): cells report each publication and issue
     * the user ticks or unticks; screens without selection ignore them.
     */
    fun selectPublication(publication: Publication, isSelected: Boolean) {}

    fun selectIssue(issue: Issue, isSelected: Boolean) {}

    fun onLongClick() {}
}
