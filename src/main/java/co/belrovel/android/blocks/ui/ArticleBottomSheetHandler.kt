/*
 * Declares the contract for handling a bottom-sheet request about an article.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import co.belrovel.android.models.Article
import java.util.HashMap

interface ArticleBottomSheetHandler {
    /**
     * The callback, parent screen name and properties may all be null, and properties default to
     * null.
     */
    fun handleArticleBottomSheetRequest(
        article: Article,
        onActionsBottomSheetRequest: ((ContentActionsBottomSheetParameters) -> Unit)?,
        parentScreenName: AnalyticScreen?,
        properties: HashMap<String, Any>? = null,
    )
}
