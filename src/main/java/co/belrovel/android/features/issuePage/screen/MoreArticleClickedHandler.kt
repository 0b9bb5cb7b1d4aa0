/*
 * Adapts the event handler to take a single article. Each article it receives is sent as
 * OnMoreArticleClicked, together with the bottom-sheet request callback, so whatever handles the
 * event can ask for the content actions sheet.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import app.uimodels2.ArticleUIModel

internal class MoreArticleClickedHandler(
    private val onEvent: (ArticleAction) -> Unit,
    private val requestActionsBottomSheet: (ContentActionsBottomSheetParameters) -> Unit,
) : (ArticleUIModel) -> Unit {
    override fun invoke(
        article: ArticleUIModel,
    ) {
        onEvent(
            ArticleAction.OnMoreArticleClicked(
                article,
                requestActionsBottomSheet,
            )
        )
    }
}
