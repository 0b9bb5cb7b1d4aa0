/*
 * Builds the body of a ConstraintLayout for the daily digest summary. It takes two references from
 * the scope. The first constrains a box holding a column: pager content above a row of indicators,
 * one per page. The second places the algorithm disclaimer using SummaryConstraints. The
 * constraint lambda, the link-click handler and the apply action are read back from composer.B()
 * and rebuilt only when their inputs change. The final step hands ApplyConstraintSetAction to
 * EffectsKt.i, which moves the scope's constraints into start and end or the channel. The
 * contentTracker and compositionSource holders are written here as a side effect.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.animation.b0_2
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.a1_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.c_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.e1_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.dailydigest.components.AlgorithmDisclaimerComponent
import review.actions.ReviewScreenEvent
import kotlinx.coroutines.channels.g_2

class ConstraintLayoutContent(
    val contentTracker: c1_2<Any?>,
    val compositionSource: e1_2,
    val scope: ConstraintLayoutScope,
    val channel: g_2<Any?>,
    val start: c1_2<Any?>,
    val end: c1_2<Any?>,
    val onEvent: (ReviewScreenEvent) -> Unit,
    val pagerState: PagerState,
    val reviews: List<*>
) : (h_2, Int) -> Unit {

    override fun invoke(composer: h_2, changed: Int) {
        // The rest is skipped only when the low two bits of changed are exactly 0b10 and
        // composer.i() is true. For example, changed = 6 (0b110) masks to 0b10 and can skip, while
        // changed = 7 masks to 0b11 and always runs the body.
        if (changed and 0b0011 == 0b0010 && composer.i()) {
            composer.K()
        } else {
            // j_2.S here and j_2.R at the end are both called only while j_2.J() is true, so they
            // stay paired.
            if (j_2.J()) {
                j_2.S(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // Every pass that isn't skipped writes Unit to contentTracker, whatever it held
            // before.
            contentTracker.value = Unit

            // Only an Unknown source becomes Content; any source already recorded is left
            // unchanged.
            if (compositionSource.a() == CompositionSource.Unknown) {
                compositionSource.b(CompositionSource.Content)
            }

            scope.g()
            composer.U(547302416)
            // Component a() is used for the pager box and b() for the disclaimer. The summary
            // reference also keys and feeds the box's constraint lambda.
            val references = scope.k()
            val content = references.a()
            val summary = references.b()
            val baseModifier = androidx.compose.ui.h_2.P
            composer.U(-1644912213)
            val summaryChanged = composer.T(summary)
            var contentConstraints = composer.B()
            // A new lambda is built and stored with composer.r only when composer.T reports that
            // summary changed or the stored value is h_2.a.a(). Otherwise the stored one is
            // reused.
            if (summaryChanged || contentConstraints === h_2.a.a()) {
                contentConstraints = `DailyDigestSummaryScreenKt$DailyDigestSummaryContent$2$3$1$1`(summary)
                composer.r(contentConstraints)
            }
            @Suppress("UNCHECKED_CAST")
            val pagerConstraints = contentConstraints as (androidx.constraintlayout.compose.g_2) -> Unit
            composer.O()
            // The box's modifier comes from scope.i applied to the content reference and the
            // summary-based constraints.
            val pagerModifier = scope.i(baseModifier, content, pagerConstraints)

            // Box holding the pager and its indicator
            val alignment = c_2.a
            val boxPolicy = BoxKt.h(alignment.o(), false)
            val boxHash = f_2.a(composer, 0)
            val boxLocals = composer.p()
            val boxModifier = ComposedModifierKt.e(composer, pagerModifier)
            val node = ComposeUiNode.U
            val boxFactory = node.a()
            // When composer.j() is not an e_2, f_2.c() runs before the node is emitted. The column
            // and row below repeat this check.
            if (composer.j() !is e_2) {
                f_2.c()
            }
            composer.G()
            // composer.f() decides between passing the factory to composer.J and calling
            // composer.q().
            if (composer.f()) {
                composer.J(boxFactory)
            } else {
                composer.q()
            }
            val boxUpdater = Updater.a(composer)
            Updater.c(boxUpdater, boxPolicy, node.c())
            Updater.c(boxUpdater, boxLocals, node.e())
            val setBoxHash = node.b()
            // The hash is written only when boxUpdater.f() is true or the stored value differs
            // from boxHash. An unchanged hash skips both calls.
            if (boxUpdater.f() || boxUpdater.B() != boxHash) {
                boxUpdater.r(boxHash)
                boxUpdater.m(boxHash, setBoxHash)
            }
            Updater.c(boxUpdater, boxModifier, node.d())

            // Column with the pager above the indicator row
            val arrangement = Arrangement.a
            // The column's vertical gap is contentSpacing from the theme, and its alignment comes
            // from alignment.k().
            val columnPolicy = i_2.a(
                arrangement.o(AppTheme.INSTANCE.getSpacings(composer, AppTheme.`$stable`).contentSpacing),
                alignment.k(),
                composer,
                0
            )
            val columnHash = f_2.a(composer, 0)
            val columnLocals = composer.p()
            val columnModifier = ComposedModifierKt.e(composer, baseModifier)
            val columnFactory = node.a()
            if (composer.j() !is e_2) {
                f_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.J(columnFactory)
            } else {
                composer.q()
            }
            // The column updater follows the same order as the box: policy, locals, conditional
            // hash write, then modifier.
            val columnUpdater = Updater.a(composer)
            Updater.c(columnUpdater, columnPolicy, node.c())
            Updater.c(columnUpdater, columnLocals, node.e())
            val setColumnHash = node.b()
            if (columnUpdater.f() || columnUpdater.B() != columnHash) {
                columnUpdater.r(columnHash)
                columnUpdater.m(columnHash, setColumnHash)
            }
            Updater.c(columnUpdater, columnModifier, node.d())

            // The pager content lambda captures pagerState, reviews and onEvent, and is wrapped by
            // b_2.e before being passed as the content slot.
            @Suppress("UNCHECKED_CAST")
            BoxWithConstraintsKt.a(
                SizeKt.h(baseModifier, 0.0f, 1, null),
                null,
                false,
                b_2.e(
                    -1458787073,
                    true,
                    `DailyDigestSummaryScreenKt$DailyDigestSummaryContent$2$3$2$1$1`(pagerState, reviews, onEvent),
                    composer,
                    54
                ) as (Any?, h_2, Int) -> Unit,
                composer,
                3078,
                6
            )

            // Page indicator row
            val rowModifier = SizeKt.h(SizeKt.C(baseModifier, null, false, 3, null), 0.0f, 1, null)
            // The indicator row is laid out with arrangement.b() and alignment.i(). It repeats the
            // same node setup as the box and column.
            val rowPolicy = a1_2.b(arrangement.b(), alignment.i(), composer, 54)
            val rowHash = f_2.a(composer, 0)
            val rowLocals = composer.p()
            val rowNodeModifier = ComposedModifierKt.e(composer, rowModifier)
            val rowFactory = node.a()
            if (composer.j() !is e_2) {
                f_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.J(rowFactory)
            } else {
                composer.q()
            }
            val rowUpdater = Updater.a(composer)
            Updater.c(rowUpdater, rowPolicy, node.c())
            Updater.c(rowUpdater, rowLocals, node.e())
            val setRowHash = node.b()
            if (rowUpdater.f() || rowUpdater.B() != rowHash) {
                rowUpdater.r(rowHash)
                rowUpdater.m(rowHash, setRowHash)
            }
            Updater.c(rowUpdater, rowNodeModifier, node.d())

            // True only when the current page v() is the last index, F() - 1. With 4 pages, page 3
            // gives true. With 0 pages the target is -1, so it is false and the loop below never
            // runs.
            val lastTab = pagerState.v() == pagerState.F() - 1
            composer.U(-1409744505)
            val pageCount = pagerState.F()
            // Only the index equal to v() gets the selected size and a selected colour. On the
            // last page that colour is indicatorLastPageColor instead of indicatorSelectedColor.
            for (i in 0 until pageCount) {
                val color: Long
                if (pagerState.v() == i) {
                    composer.U(-1166424255)
                    if (lastTab) {
                        composer.U(-1166423062)
                        color = AppTheme.INSTANCE.getExtendedColors(composer, AppTheme.`$stable`).indicatorLastPageColor
                    } else {
                        composer.U(-1166421589)
                        color = AppTheme.INSTANCE.getExtendedColors(composer, AppTheme.`$stable`).indicatorSelectedColor
                    }
                    composer.O()
                } else {
                    composer.U(-1166420054)
                    color = AppTheme.INSTANCE.getExtendedColors(composer, AppTheme.`$stable`).indicatorUnselectedColor
                }
                composer.O()
                // The target colour goes to b0_2.a with its label. The returned state is read
                // through the lambda$1 helper as the background colour.
                val colorState = b0_2.a(color, null, "pager indicator color animation", null, composer, 384, 10)
                val size: Float
                if (pagerState.v() == i) {
                    composer.U(-1166411006)
                    size = AppTheme.INSTANCE.getDimens(composer, AppTheme.`$stable`).indicatorSelectedSize
                } else {
                    composer.U(-1166410047)
                    size = AppTheme.INSTANCE.getDimens(composer, AppTheme.`$stable`).indicatorUnselectedSize
                }
                composer.O()
                // The target size is passed the same way to AnimateAsStateKt.c. The lambda$2
                // helper reads it for SizeKt.t.
                val sizeState = AnimateAsStateKt.c(size, null, "pager indicator size animation", null, composer, 384, 10)
                // The indicator modifier is built inside out. It starts with indicatorPadding on a
                // fresh modifier, then applies e_2.a with v0.h_2.f(), then the animated
                // background, then the animated size.
                BoxKt.a(
                    SizeKt.t(
                        BackgroundKt.d(
                            androidx.compose.ui.draw.e_2.a(
                                PaddingKt.i(
                                    androidx.compose.ui.h_2.P,
                                    AppTheme.INSTANCE.getSpacings(composer, AppTheme.`$stable`).indicatorPadding
                                ),
                                v0.h_2.f()
                            ),
                            `DailyDigestSummaryScreenKt$DailyDigestSummaryContent$2`
                                .`invoke$lambda$8$lambda$6$lambda$5$lambda$4$lambda$3$lambda$1`(colorState),
                            null,
                            2,
                            null
                        ),
                        `DailyDigestSummaryScreenKt$DailyDigestSummaryContent$2`
                            .`invoke$lambda$8$lambda$6$lambda$5$lambda$4$lambda$3$lambda$2`(sizeState)
                    ),
                    composer,
                    0
                )
            }
            // The three composer.t() calls that follow match the three composer.G() blocks,
            // closing the row, column and box in reverse order.
            composer.O()
            composer.t()
            composer.t()
            composer.t()

            // Disclaimer constrained below the pager
            val disclaimerModifier = SizeKt.h(
                scope.i(androidx.compose.ui.h_2.P, summary, SummaryConstraints),
                0.0f,
                1,
                null
            )
            composer.U(-1644789162)
            val onEventChanged = composer.T(onEvent)
            var onLinkClick = composer.B()
            // The handler is rebuilt only when onEvent changed or nothing is stored yet. Otherwise
            // the same OnDisclaimerLinkClick instance is kept.
            if (onEventChanged || onLinkClick === h_2.a.a()) {
                onLinkClick = OnDisclaimerLinkClick(onEvent)
                composer.r(onLinkClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onLinkClickAction = onLinkClick as () -> Unit
            composer.O()
            AlgorithmDisclaimerComponent(disclaimerModifier, onLinkClickAction, composer, 0, 0)
            // This closes the group opened with composer.U(547302416) before the references were
            // read.
            composer.O()

            // Using or instead of || makes composer.D run for both scope and channel on every
            // pass, even when the first already reports a change.
            val scopeOrChannelChanged = composer.D(scope) or composer.D(channel)
            var applyAction = composer.B()
            if (scopeOrChannelChanged || applyAction === h_2.a.a()) {
                // The action is keyed only on scope and channel. start and end are captured as
                // they are at creation.
                applyAction = ApplyConstraintSetAction(scope, start, end, channel)
                composer.r(applyAction)
            }
            @Suppress("UNCHECKED_CAST")
            EffectsKt.i(applyAction as () -> Unit, composer, 0)
            if (j_2.J()) {
                j_2.R()
            }
        }
    }
}
