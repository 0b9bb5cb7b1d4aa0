/*
 * Sends ArticleAction.OnActionsClicked to the supplied event handler each time it is invoked.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction

internal class ActionsClickedAction(
    private val onEvent: (ArticleAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(ArticleAction.OnActionsClicked)
    }
}
