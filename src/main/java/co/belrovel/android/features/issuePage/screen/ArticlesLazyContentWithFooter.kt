/*
 * Builds the single list IssuePageContent shows when isTablet is false. It passes LazyListScope.a
 * an IssuePageCoverItem and then a BannerAffiliationFooterItem. When there are articles, it then
 * adds the phoneArticlesHeader singleton and the rows from buildArticleList. Only buildArticleList
 * receives requestActionsBottomSheet.
 */
package co.belrovel.android.features.issuePage.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaKt

import co.belrovel.android.features.issuePage.IssuePageState
import co.belrovel.android.model.ContentActionsBottomSheetParameters

import app.actions.ArticleAction
import app.actions.NavigationAction

internal class ArticlesLazyContentWithFooter(
    private val state: IssuePageState,
    private val onEvent: (ArticleAction) -> Unit,
    private val requestActionsBottomSheet: (ContentActionsBottomSheetParameters) -> Unit,
    private val onNavigate: (NavigationAction) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        LazyListScope.a(
            lazyColumn,
            null,
            null,
            ComposableLambdaKt.c(
                849640102,
                true,
                IssuePageCoverItem(state, onEvent, onNavigate),
            ),
            3,
            null,
        )
        LazyListScope.a(
            lazyColumn,
            null,
            null,
            ComposableLambdaKt.c(
                -2063158641,
                true,
                BannerAffiliationFooterItem(state, onNavigate),
            ),
            3,
            null,
        )
        // The test holds only for a non-null, non-empty list. With null it reads null == false,
        // and with an empty list it reads true == false, so both cases skip the header and the
        // rows.
        if (state.articles?.isEmpty() == false) {
            LazyListScope.a(
                lazyColumn,
                null,
                null,
                `ComposableSingletons$IssuePageScreenKt`.phoneArticlesHeader,
                3,
                null,
            )
            buildArticleList(lazyColumn, state, onEvent, requestActionsBottomSheet)
        }
    }
}
