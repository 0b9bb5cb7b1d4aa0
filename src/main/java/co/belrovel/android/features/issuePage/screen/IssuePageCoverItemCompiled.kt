/*
 * Draws the first item of the list that ArticlesLazyContentWithFooter builds, calling
 * showIssuePageCover with the same arguments IssueHeaderItem uses. Unlike IssueHeaderItem, it
 * surrounds that call with ComposerKt.S and ComposerKt.R, each under its own ComposerKt.J() check.
 */
package co.belrovel.android.features.issuePage.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

import co.belrovel.android.features.issuePage.IssuePageState

import app.actions.ArticleAction
import app.actions.NavigationAction

internal class IssuePageCoverItem(
    private val state: IssuePageState,
    private val onEvent: (ArticleAction) -> Unit,
    private val onNavigate: (NavigationAction) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // For example, changed = 80 gives 80 and 81 = 80, which is not 16, so the else branch runs
        // without asking composer.i().
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.K()
        } else {
            if (ComposerKt.J()) {
                // 849640102 is the key that ArticlesLazyContentWithFooter pairs with this class in
                // ComposableLambdaKt.c.
                ComposerKt.S(
                    849640102,
                    changed,
                    -1,
                    "co.belrovel.android.features.issuePage.screen.IssuePageScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (IssuePageScreen.kt:363)",
                )
            }
            showIssuePageCover(
                state,
                onEvent,
                onNavigate,
                composer,
                8,
            )
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    }
}
