/*
 * Fills the article column of the isTablet row in IssuePageContent. It passes the
 * tabletArticlesHeader singleton to LazyListScope.a, then hands the same scope to
 * buildArticleList.
 */
package co.belrovel.android.features.issuePage.screen

import androidx.compose.foundation.lazy.LazyListScope

import co.belrovel.android.features.issuePage.IssuePageState
import co.belrovel.android.model.ContentActionsBottomSheetParameters

import app.actions.ArticleAction

internal class ArticlesSectionContent(
    private val state: IssuePageState,
    private val onEvent: (ArticleAction) -> Unit,
    private val requestActionsBottomSheet: (ContentActionsBottomSheetParameters) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        LazyListScope.a(
            lazyColumn,
            null,
            null,
            `ComposableSingletons$IssuePageScreenKt`.tabletArticlesHeader,
            3,
            null,
        )
        // There is no emptiness check here, because IssuePageContent builds this column only when
        // articles is non-null and non-empty.
        buildArticleList(lazyColumn, state, onEvent, requestActionsBottomSheet)
    }
}
