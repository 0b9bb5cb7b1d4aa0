/*
 * Click callback that sends ArticleAction.OnFollowClicked with the issue's publication id, or null
 * when the state holds no issue.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction
import co.belrovel.android.features.issuePage.IssuePageState

internal class FollowClickedAction(
    private val onEvent: (ArticleAction) -> Unit,
    private val state: IssuePageState,
) : () -> Unit {
    override fun invoke() {
        onEvent(ArticleAction.OnFollowClicked(state.issue?.publicationId))
    }
}
