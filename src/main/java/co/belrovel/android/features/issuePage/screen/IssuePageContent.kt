/*
 * Renders the issue page body from IssuePageState as one of three views. The first is an error
 * placeholder whose retry button sends ArticleAction.OnErrorRetryClicked, the second is a Box
 * holding the loading indicator, and the third is the article layout. When isTablet is true, the
 * article layout is a row with a cover column fed by ArticlesLazyContent and, when there are
 * articles, an article column fed by ArticlesSectionContent. Otherwise it is one list fed by
 * ArticlesLazyContentWithFooter. lazyListState and paddingValues go only to a list that shows
 * articles.
 */
package co.belrovel.android.features.issuePage.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.a1_2
import androidx.compose.foundation.layout.b1_2
import androidx.compose.foundation.layout.c1_2
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import fr.dratetro.R

import co.belrovel.android.designsystem.extension.isPortrait
import co.belrovel.android.designsystem.extension.isTablet
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.issuePage.IssuePageState
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import co.belrovel.android.ui.component.ErrorPlaceholderComponent

import app.actions.ArticleAction
import app.actions.NavigationAction

import res.PainterResources
import res.StringResources
import units.DimensUtil

/**
 * All six constructor values are read only inside invoke. state picks the branch, and the
 * callbacks pass unchanged to the item classes and to IssuePageRetryHandler.
 */
@Suppress("FunctionNaming", "LongParameterList", "LongMethod", "CyclomaticComplexMethod")
internal class IssuePageContent(
    private val state: IssuePageState,
    private val onEvent: (ArticleAction) -> Unit,
    private val lazyListState: LazyListState,
    private val paddingValues: PaddingValues,
    private val onNavigate: (NavigationAction) -> Unit,
    private val requestActionsBottomSheet: (ContentActionsBottomSheetParameters) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // 11 keeps bits 0, 1 and 3. For example, changed = 6 gives 6 and 11 = 2, so composer.i()
        // is asked, while changed = 3 gives 3 and goes to the else branch.
        if ((changed and 11) == 2 && composer.i()) {
            composer.K()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.S(
                    -1241634625,
                    changed,
                    -1,
                    "co.belrovel.android.features.issuePage.screen.IssuePageScreenContent.<anonymous>.<anonymous>.<anonymous> (IssuePageScreen.kt:286)",
                )
            }
            // isError is tested before isLoading, so a state with both flags set shows the error
            // placeholder. The article layout appears only when both flags are false.
            if (state.isError) {
                // Each composer.U in this method is closed by a composer.O on the same path, and
                // composer.G is closed by composer.t, nested as written. A return between an
                // opener and its closer would leave it unclosed.
                composer.U(1463798671)
                val modifier = SizeKt.f(Modifier.P, 0f, 1, null)
                val image = PainterResources.painterResource(R.drawable.dot, composer, 0)
                val title = StringResources.stringResource(R.string.error_loading, composer, 0)
                val subtitle = StringResources.stringResource(R.string.error_loading_message, composer, 0)
                val ctaTitle = StringResources.stringResource(R.string.error_retry_button, composer, 0)
                // The retry callback is remembered and only rebuilt when onEvent changes
                composer.U(-922596535)
                // A new handler is made and passed to composer.r when composer.T(onEvent) is true,
                // or when composer.B() returns the same value as Composer.a.a(). Otherwise the
                // value from composer.B() is reused.
                val onEventChanged = composer.T(onEvent)
                var retryHandler = composer.B()
                if (onEventChanged || retryHandler == Composer.a.a()) {
                    retryHandler = IssuePageRetryHandler(onEvent)
                    composer.r(retryHandler)
                }
                // The cast expects the reused value to be the function that IssuePageRetryHandler
                // returned on an earlier pass.
                @Suppress("UNCHECKED_CAST")
                val onCtaTap = retryHandler as () -> Unit
                composer.O()
                ErrorPlaceholderComponent(
                    modifier,
                    image,
                    title,
                    subtitle,
                    ctaTitle,
                    onCtaTap,
                    composer,
                    70,
                    0,
                )
                composer.O()
            } else if (state.isLoading) {
                composer.U(1464447656)
                val boxModifier = SizeKt.d(SizeKt.h(Modifier.P, 0f, 1, null), 0f, 1, null)
                // Emits the Box layout node that hosts the loading indicator
                val measurePolicy = BoxKt.h(Alignment.a.e(), false)
                val compositeKeyHash = ComposablesKt.a(composer, 0)
                val localMap = composer.p()
                val materializedModifier = ComposedModifierKt.e(composer, boxModifier)
                val nodeCompanion = ComposeUiNode.U
                val factory = nodeCompanion.a()
                // If composer.j() is not an Applier, ComposablesKt.c() runs before any node work;
                // the isTablet row below makes the same check.
                if (composer.j() !is Applier<*>) {
                    ComposablesKt.c()
                }
                composer.G()
                // composer.f() chooses between composer.J(factory) and composer.q(). Only the
                // first of these receives the node factory.
                if (composer.f()) {
                    composer.J(factory)
                } else {
                    composer.q()
                }
                val updater = Updater.a(composer)
                Updater.c(updater, measurePolicy, nodeCompanion.c())
                Updater.c(updater, localMap, nodeCompanion.e())
                val setCompositeKeyHash = nodeCompanion.b()
                // The hash is written again when updater.f() is true or when updater.B() differs
                // from the value ComposablesKt.a returned. An unchanged hash skips both updater.r
                // and updater.m.
                if (updater.f() || updater.B() != compositeKeyHash) {
                    updater.r(compositeKeyHash)
                    updater.m(compositeKeyHash, setCompositeKeyHash)
                }
                Updater.c(updater, materializedModifier, nodeCompanion.d())
                // No value from state or from the callbacks reaches the loading view.
                ProgressIndicatorKt.d(null, 0L, 0f, 0L, 0, composer, 0, 31)
                composer.t()
                composer.O()
            } else {
                composer.U(1464992543)
                // isTablet is read each time this branch runs, so a change in its result switches
                // between the two-column row and the single list.
                if (isTablet(composer, 0)) {
                    composer.U(1464966813)
                    val modifier = Modifier.P
                    // Emits the row layout node holding the cover column and the article column
                    val measurePolicy = a1_2.b(Arrangement.a.g(), Alignment.a.l(), composer, 0)
                    val compositeKeyHash = ComposablesKt.a(composer, 0)
                    val localMap = composer.p()
                    val materializedModifier = ComposedModifierKt.e(composer, modifier)
                    val nodeCompanion = ComposeUiNode.U
                    val factory = nodeCompanion.a()
                    if (composer.j() !is Applier<*>) {
                        ComposablesKt.c()
                    }
                    composer.G()
                    if (composer.f()) {
                        composer.J(factory)
                    } else {
                        composer.q()
                    }
                    val updater = Updater.a(composer)
                    Updater.c(updater, measurePolicy, nodeCompanion.c())
                    Updater.c(updater, localMap, nodeCompanion.e())
                    val setCompositeKeyHash = nodeCompanion.b()
                    if (updater.f() || updater.B() != compositeKeyHash) {
                        updater.r(compositeKeyHash)
                        updater.m(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.c(updater, materializedModifier, nodeCompanion.d())
                    val rowScope = c1_2.a
                    // The value is 1.2 when articles is non-null and non-empty, and then the cover
                    // shares the row with the article column given 2.0 below. With no articles it
                    // is 1.0, and the cover list is the row's only child.
                    val coverColumnModifier = b1_2.b(
                        rowScope,
                        modifier,
                        if (state.articles?.isEmpty() == false) 1.2f else 1.0f,
                        false,
                        2,
                        null,
                    )
                    composer.U(927945947)
                    // In portrait, horizontalPadding is 0 dp; otherwise it takes the theme's
                    // screenPadding, which then goes to PaddingKt.k for the cover list.
                    val horizontalPadding = if (isPortrait(composer, 0)) {
                        DimensUtil.dp(0)
                    } else {
                        AppTheme.getSpacings(composer, AppTheme.`$stable`).screenPadding
                    }
                    composer.O()
                    // The cover list gets null where the article lists receive lazyListState and
                    // the PaddingKt.e value built from paddingValues.
                    LazyDslKt.b(
                        PaddingKt.k(coverColumnModifier, horizontalPadding, 0f, 2, null),
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        ArticlesLazyContent(
                            state,
                            onEvent,
                            onNavigate,
                        ),
                        composer,
                        0,
                        254,
                    )
                    composer.U(927970338)
                    // This is the same non-null, non-empty test used for the cover value above, so
                    // the row never holds an empty article column.
                    if (state.articles?.isEmpty() == false) {
                        // PaddingKt.m receives screenPadding as its third value with zeros
                        // elsewhere. PaddingKt.e carries only paddingValues.a(), with its first
                        // three values at zero.
                        LazyDslKt.b(
                            PaddingKt.m(
                                b1_2.b(rowScope, modifier, 2.0f, false, 2, null),
                                0f,
                                0f,
                                AppTheme.getSpacings(composer, AppTheme.`$stable`).screenPadding,
                                0f,
                                11,
                                null,
                            ),
                            lazyListState,
                            PaddingKt.e(0f, 0f, 0f, paddingValues.a(), 7, null),
                            false,
                            null,
                            null,
                            null,
                            false,
                            ArticlesSectionContent(
                                state,
                                onEvent,
                                requestActionsBottomSheet,
                            ),
                            composer,
                            0,
                            248,
                        )
                    }
                    composer.O()
                    composer.t()
                    composer.O()
                } else {
                    composer.U(1467835460)
                    // The single list takes null as its first argument, plus lazyListState and the
                    // same PaddingKt.e value as the article column. The emptiness check happens
                    // inside ArticlesLazyContentWithFooter instead of here.
                    LazyDslKt.b(
                        null,
                        lazyListState,
                        PaddingKt.e(0f, 0f, 0f, paddingValues.a(), 7, null),
                        false,
                        null,
                        null,
                        null,
                        false,
                        ArticlesLazyContentWithFooter(
                            state,
                            onEvent,
                            requestActionsBottomSheet,
                            onNavigate,
                        ),
                        composer,
                        0,
                        249,
                    )
                    composer.O()
                }
                composer.O()
            }
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    }
}
