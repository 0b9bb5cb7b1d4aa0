/*
 * Draws the first item of the column that ArticlesLazyContent builds, by calling
 * showIssuePageCover with state, onEvent, onNavigate and composer. When (changed and 0x51) == 16
 * and composer.i() hold, only composer.K() runs. Unlike IssuePageCoverItem, it makes no
 * ComposerKt.J(), S or R calls.
 */
package co.belrovel.android.features.issuePage.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import co.belrovel.android.features.issuePage.IssuePageState

import app.actions.ArticleAction
import app.actions.NavigationAction

internal class IssueHeaderItem(
    private val state: IssuePageState,
    private val onEvent: (ArticleAction) -> Unit,
    private val onNavigate: (NavigationAction) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.K()
        } else {
            showIssuePageCover(
                state,
                onEvent,
                onNavigate,
                composer,
                8,
            )
        }
    }
}
