/*
 * Wraps an article in a favorite-click action and passes it to the supplied event callback.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction
import app.uimodels2.ArticleUIModel

internal class ArticleFavoriteHandler(
    private val onEvent: (ArticleAction) -> Unit
) : Function1<ArticleUIModel, Unit> {
    override fun invoke(article: ArticleUIModel) {
        onEvent(ArticleAction.OnArticleFavoriteClicked(article))
    }
}
