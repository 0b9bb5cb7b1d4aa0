/*
 * Builds the retry callback for the error placeholder in IssuePageContent; each call sends
 * ArticleAction.OnErrorRetryClicked to onEvent.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction

internal fun IssuePageRetryHandler(onEvent: (ArticleAction) -> Unit): () -> Unit {
    return {
        onEvent(ArticleAction.OnErrorRetryClicked)
    }
}
