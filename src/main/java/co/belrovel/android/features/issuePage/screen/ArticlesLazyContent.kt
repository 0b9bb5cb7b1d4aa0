/*
 * Builds the list for the first column of the row that IssuePageContent shows when isTablet is
 * true. It passes LazyListScope.a an IssueHeaderItem and then a BannerAffiliationItem, each
 * wrapped by ComposableLambdaKt.c, so the order of the calls is the order of the items.
 */
package co.belrovel.android.features.issuePage.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaKt

import co.belrovel.android.features.issuePage.IssuePageState

import app.actions.ArticleAction
import app.actions.NavigationAction

internal class ArticlesLazyContent(
    private val state: IssuePageState,
    private val onEvent: (ArticleAction) -> Unit,
    private val onNavigate: (NavigationAction) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // IssueHeaderItem does not pass the key given here to ComposerKt.S; BannerAffiliationItem
        // does pass the banner key below.
        LazyListScope.a(
            lazyColumn,
            null,
            null,
            ComposableLambdaKt.c(
                1570405163,
                true,
                IssueHeaderItem(state, onEvent, onNavigate),
            ),
            3,
            null,
        )
        // The key -934290156 matches the one BannerAffiliationItem passes to ComposerKt.S.
        LazyListScope.a(
            lazyColumn,
            null,
            null,
            ComposableLambdaKt.c(
                -934290156,
                true,
                BannerAffiliationItem(state, onNavigate),
            ),
            3,
            null,
        )
    }
}
