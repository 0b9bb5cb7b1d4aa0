/*
 * Click callback that sends OnDownloadClicked with the issue id, publication id and download state
 * read from IssuePageState; both ids are null when the state holds no issue.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction
import co.belrovel.android.features.issuePage.IssuePageState

internal class DownloadClickedAction(
    private val onEvent: (ArticleAction) -> Unit,
    private val state: IssuePageState,
) : () -> Unit {
    override fun invoke() {
        onEvent(ArticleAction.OnDownloadClicked(state.issue?.id, state.issue?.publicationId, state.downloadState))
    }
}
