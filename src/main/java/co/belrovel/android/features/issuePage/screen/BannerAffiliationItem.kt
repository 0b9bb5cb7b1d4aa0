/*
 * Draws the banner in the column that ArticlesLazyContent builds, by passing state, onNavigate and
 * composer to showBannerAffiliation. If (changed and 0x51) == 16 and composer.i() is true, only
 * composer.K() runs.
 */
package co.belrovel.android.features.issuePage.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

import co.belrovel.android.features.issuePage.IssuePageState

import app.actions.NavigationAction

internal class BannerAffiliationItem(
    private val state: IssuePageState,
    private val onNavigate: (NavigationAction) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Because && short-circuits, composer.i() is called only when the mask test passes. For
        // example, changed = 80 gives 80 and 81 = 80, which is not 16, so it is never asked.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.K()
        } else {
            if (ComposerKt.J()) {
                // -934290156 is the key that ArticlesLazyContent pairs with this class in
                // ComposableLambdaKt.c.
                ComposerKt.S(
                    -934290156,
                    changed,
                    -1,
                    "co.belrovel.android.features.issuePage.screen.IssuePageScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (IssuePageScreen.kt:326)",
                )
            }
            showBannerAffiliation(
                state,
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
