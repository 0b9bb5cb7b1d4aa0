/*
 * Stateless singleton that satisfies an article-action callback parameter while doing nothing with
 * the action.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction

internal object IssuePageScreenPreviewEventHandler: Function1<ArticleAction, Unit> {
    override fun invoke(it: ArticleAction) {
        // Previews ignore events.
    }
}
