/*
 * A callable that sends OnErrorRetryClicked to the article event handler each time it is invoked.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction

internal class IssuePageErrorRetry(
    private val onEvent: (ArticleAction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onEvent.invoke(ArticleAction.OnErrorRetryClicked)
    }
}
