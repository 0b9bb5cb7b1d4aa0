/*
 * Composes the children of a constraint layout: an empty box, a box with theme shape, background
 * and border, the logo drawable, and a column with a resource message above the user's email. Each
 * child's modifier comes from scope.i, using one of the four refs from scope.k() and a constraint
 * function from this package. The functions that capture refs are cached in the composer and keyed
 * on those refs. After the column, a cached ResetEmailStateUpdate built from scope, start, end and
 * channel is handed to EffectsKt.i.
 */
package co.belrovel.android.features.authentication.migration

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.e1_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.g_2
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

/**
 * Takes a composer and an Int named changed. contentTracker and compositionSource are written at
 * the start of each pass that is not skipped. start, end and channel only reach
 * ResetEmailStateUpdate, and userEmail and dirty feed the second text.
 */
class ResetEmailSentContent(
    private val contentTracker: c1_2<Any?>,
    private val compositionSource: e1_2,
    private val scope: ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.g_2<Any?>,
    private val start: c1_2<Any?>,
    private val end: c1_2<Any?>,
    private val userEmail: String,
    private val dirty: Int,
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, changed: Int) {
        // The body is skipped through composer.K() when changed and 0x3 equals 2 and composer.i()
        // is true. For example, changed 6 gives 2 and may skip, while changed 5 gives 1 and always
        // runs.
        if ((changed and 0x3) == 0x2 && composer.i()) {
            composer.K()
        } else {
            // The opening trace call is guarded by j_2.J(), just like the j_2.R() at the end, so
            // begin and end stay paired within one pass.
            if (j_2.J()) {
                j_2.S(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)",
                )
            }
            contentTracker.setValue(
                Unit,
            )
            // compositionSource only moves from Unknown to Content here; any other value already
            // set is left unchanged.
            if ((
                    compositionSource.a() ==
                        CompositionSource.Unknown
                    )
            ) {
                compositionSource.b(
                    CompositionSource.Content,
                )
            }
            scope.g()
            val scope = scope
            composer.U(1887518209)
            // Each ref binds exactly one child: a() the logo image, b() the bordered box, c() the
            // text column and d() the empty box.
            val refs = scope.k()
            val refs_toLogoImage = refs.a()
            val refs_toBackgroundRect = refs.b()
            val refs_toTextImage = refs.c()
            val refs_toVericalGuideline = refs.d()
            val host = androidx.compose.ui.h_2.P
            composer.U(2139100134)
            // A new ResetEmailLogoConstraints is built and stored with composer.r only when
            // composer.T(ref) is true or composer.B() returns h_2.a.a(). Otherwise the stored
            // instance is reused. The key is the one ref the function captures.
            val cache = composer.T(refs_toLogoImage)
            var cacheValue = composer.B()
            if (cache || cacheValue == h_2.a.a()) {
                cacheValue = ResetEmailLogoConstraints(refs_toLogoImage)
                composer.r(cacheValue)
            }
            val constraint = cacheValue as Function1<g_2, Unit>
            composer.O()
            val constraintAs = scope.i(
                host,
                refs_toVericalGuideline,
                constraint,
            )
            BoxKt.a(
                constraintAs,
                composer,
                0,
            )
            composer.U(2139110586)
            // Using `or` evaluates both composer.T calls on every pass; `||` would skip the second
            // whenever the first is true. The keys are the two refs ResetEmailTextConstraints
            // captures.
            val cache1 = composer.T(refs_toVericalGuideline) or composer.T(refs_toTextImage)
            var cacheValue1 = composer.B()
            if (cache1 || cacheValue1 == h_2.a.a()) {
                cacheValue1 = ResetEmailTextConstraints(
                    backgroundGuideline = refs_toVericalGuideline,
                    text = refs_toTextImage,
                )
                composer.r(cacheValue1)
            }
            val constraint1 = cacheValue1 as Function1<g_2, Unit>
            composer.O()
            val modifier_toContent = scope.i(
                host,
                refs_toBackgroundRect,
                constraint1,
            )
            val modifier_dsItems = AppTheme
            val modifier_dsIndex = AppTheme.stable
            // The modifier chain is built inside out. modifier_toContent goes first through
            // draw.e_2.a with shape f(), then BackgroundKt.d with color S(), then BorderKt.g with
            // dimens b() and color f(). Changing the nesting changes the order the modifiers apply
            // in.
            BoxKt.a(
                BorderKt.g(
                    BackgroundKt.d(
                        androidx.compose.ui.draw.e_2.a(
                            modifier_toContent,
                            modifier_dsItems.getShapes(composer, modifier_dsIndex).f(),
                        ),
                        modifier_dsItems.getExtendedColors(composer, modifier_dsIndex).S(),
                        null,
                        2,
                        null,
                    ),
                    modifier_dsItems.getDimens(composer, modifier_dsIndex).b(),
                    modifier_dsItems.getExtendedColors(composer, modifier_dsIndex).f(),
                    null,
                    4,
                    null,
                ),
                composer,
                0,
            )
            // ResetEmailFooterConstraints is an object that captures no refs, so it skips the
            // composer caching used for the other three constraints.
            val modifier_end = SizeKt.G(
                scope.i(
                    host,
                    refs_toLogoImage,
                    ResetEmailFooterConstraints,
                ),
                null,
                false,
                3,
                null,
            )
            ImageKt.a(
                r1.e_2.c(
                    R.drawable.logo,
                    composer,
                    0,
                ),
                null,
                modifier_end,
                null,
                null,
                0.0f,
                null,
                composer,
                0x38,
                0x78,
            )
            composer.U(2139149245)
            // This cache is keyed on the logo ref alone, like the first one, but it sits between
            // its own composer.U(2139149245) and composer.O() calls.
            val cache2 = composer.T(
                refs_toLogoImage,
            )
            var cacheValue2 = composer.B()
            if (cache2 || cacheValue2 == h_2.a.a()) {
                cacheValue2 = ResetEmailLogoTopConstraints(
                    refs_toLogoImage,
                )
                composer.r(
                    cacheValue2,
                )
            }
            val constraint2 = cacheValue2 as Function1<g_2, Unit>
            composer.O()
            val modifier_end2 = scope.i(
                host,
                refs_toTextImage,
                constraint2,
            )
            // Only the second and fourth padding arguments take theme spacings p() and o(); the
            // first and third stay 0.0f. SizeKt.h is applied before the padding.
            PaddingKt.m(
                SizeKt.h(
                    modifier_end2,
                    0.0f,
                    1,
                    null,
                ),
                0.0f,
                modifier_dsItems.getSpacings(composer, modifier_dsIndex).p(),
                0.0f,
                modifier_dsItems.getSpacings(composer, modifier_dsIndex).o(),
                5,
                null,
            ).also { wrappedToolbar ->
                val alignment = androidx.compose.ui.c_2.a.g()
                // The column's measure policy is built from Arrangement.a.h() and the alignment
                // above, then written into the node through companion.c().
                val columnPolicy = i_2.a(
                    Arrangement.a.h(),
                    alignment,
                    composer,
                    0x30,
                )
                val compositeKeyHash = f_2.a(composer, 0)
                val currentCompositeLocalMap = composer.p()
                val materialized = ComposedModifierKt.e(composer, wrappedToolbar)
                val companion = ComposeUiNode.U
                val constructorLambda = companion.a()
                val applier = composer.j()
                if (applier !is androidx.compose.runtime.e_2) {
                    f_2.c()
                }
                composer.G()
                if (composer.f()) {
                    composer.J(
                        constructorLambda,
                    )
                } else {
                    composer.q()
                }
                val update = Updater.a(
                    composer,
                )
                Updater.c(
                    update,
                    columnPolicy,
                    companion.c(),
                )
                Updater.c(
                    update,
                    currentCompositeLocalMap,
                    companion.e(),
                )
                val block = companion.b()
                // The hash block runs when update.f() is true or the stored hash differs. For
                // example, a stored 17 and a new 42 trigger update.r(42) and update.m(42, block);
                // equal hashes with update.f() false skip both.
                if (update.f() || update.B() != compositeKeyHash) {
                    update.r(compositeKeyHash)
                    update.m(compositeKeyHash, block)
                }
                Updater.c(
                    update,
                    materialized,
                    companion.d(),
                )
                val column = k_2.a
                // align holds what r1.i_2.c returns for R.string.reset_email_sent_message and
                // becomes the first text's first argument. color goes in as its seventeenth
                // argument.
                val align = r1.i_2.c(
                    R.string.reset_email_sent_message,
                    composer,
                    0,
                )
                val color = modifier_dsItems.getExtendedTypography(composer, modifier_dsIndex).h()
                TextComponent(
                    align,
                    null,
                    modifier_dsItems.getExtendedColors(composer, modifier_dsIndex).i0(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    color,
                    composer,
                    0,
                    0,
                    0xFFFA,
                )
                val emailStyle = modifier_dsItems.getExtendedTypography(composer, modifier_dsIndex).p()
                // Only this call forwards bits from dirty, masked with 0xE: dirty 0x36 gives 0x6.
                // The message call above passes 0.
                TextComponent(
                    userEmail,
                    null,
                    modifier_dsItems.getExtendedColors(composer, modifier_dsIndex).h0(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    emailStyle,
                    composer,
                    dirty and 0xE,
                    0,
                    0xFFFA,
                )
                // composer.t() follows the composer.G() issued before the node, then composer.O()
                // follows composer.U(1887518209), in reverse of their opening order.
                composer.t()
                composer.O()
                // The update is keyed on scope and channel through composer.D, again with `or` so
                // both are checked. start and end are captured but are not keys.
                var cached = composer.D(
                    scope,
                ) or composer.D(
                    channel,
                )
                var cacheValue3 = composer.B()
                if (cached || cacheValue3 == h_2.a.a()) {
                    cacheValue3 = ResetEmailStateUpdate(
                        scope = scope,
                        start = start,
                        end = end,
                        channel = channel,
                    )
                    composer.r(
                        cacheValue3,
                    )
                }
                // On a pass that reuses the cache, EffectsKt.i receives the stored instance, not a
                // new one.
                EffectsKt.i(
                    cacheValue3 as Function0<Unit>,
                    composer,
                    0,
                )
                if (j_2.J()) {
                    j_2.R()
                }
            }
        }
    }
}
