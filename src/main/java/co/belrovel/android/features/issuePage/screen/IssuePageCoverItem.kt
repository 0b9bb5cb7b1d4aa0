/*
 * Bundles the issue page state with its article and navigation callbacks so the cover can be
 * placed as a lazy list item. Content passes all three unchanged to ShowIssuePageCover.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction
import app.actions.NavigationAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.belrovel.android.features.issuePage.IssuePageState

internal class IssuePageCoverItem(
    private val state: IssuePageState,
    private val onEvent: (ArticleAction) -> Unit,
    private val onNavigate: (NavigationAction) -> Unit,
) {

    // Content of the lazy list item that shows the issue cover
    @Composable
    fun LazyItemScope.Content() {
        ShowIssuePageCover(
            state,
            onEvent,
            onNavigate
        )
    }
}
