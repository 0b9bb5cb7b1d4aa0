/*
 * Forwards an article tap as a click action carrying the full list and that article's position.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction
import app.uimodels2.ArticleUIModel

internal class ArticleClickHandler(
    private val onEvent: (ArticleAction) -> Unit,
    private val safeArticleList: List<ArticleUIModel>
) : Function1<ArticleUIModel, Unit> {
    override fun invoke(article: ArticleUIModel) {
        // indexOf gives the first equal match, or -1 if the article is absent.
        onEvent(ArticleAction.OnArticleClicked(safeArticleList, safeArticleList.indexOf(article)))
    }
}
