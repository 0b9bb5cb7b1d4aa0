/*
 * Adapts an article id into an audio-click action and forwards it to the supplied event callback.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction

internal class ArticleAudioHandler(
    private val onEvent: (ArticleAction) -> Unit
) : Function1<String, Unit> {
    override fun invoke(articleId: String) {
        onEvent(ArticleAction.OnAudioClicked(articleId = articleId))
    }
}
