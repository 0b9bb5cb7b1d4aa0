/*
 * Holds three composable lambdas for an issue page, each created once with
 * composableLambdaInstance and kept in a field. The first two run in a lazy list item and draw a
 * section title whose color and typography come from AppTheme. They differ only in the spacing
 * value passed to their first call. The third takes a SnackbarData, passes its message and action
 * label to SnackBarComponent, and supplies a remembered dismiss callback. Each body checks its
 * change flags to decide whether to skip, and wraps its work in a paired trace start and end.
 */
package co.belrovel.android.features.issuePage.screen

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.f1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import fr.dratetro.R
import r1.i_2

import co.belrovel.android.designsystem.component.SnackBarComponent
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

internal object ComposableSingletonsIssuePageScreen {
    /**
     * Kept as a mutable JVM field, so every caller shares one lambda instance unless the field is
     * reassigned.
     */
    @JvmField
    var lambda1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1096202864, false) { item: LazyItemScope, composer: Composer, changed: Int ->
            // Skip when nothing changed since the last composition
            if ((changed and 0x51) == 16 && composer.skipping) {
                // With changed = 16, 16 and 0x51 is 16, so the body is skipped when the composer
                // allows it. With changed = 17 the masked value is 17 and the body runs.
                composer.skipToGroupEnd()
            } else {
                // Start and end share the same isTraceInProgress guard, so a trace event opened
                // here is closed after the title is emitted.
                if (isTraceInProgress()) {
                    traceEventStart(1096202864, changed, -1, "co.belrovel.android.features.issuePage.screen.ComposableSingletons\$IssuePageScreenKt.lambda-1.<anonymous> (IssuePageScreen.kt:338)")
                }
                val modifier = Modifier
                val appTheme = AppTheme
                // The same AppTheme.stable value is passed to every theme getter in this body.
                val themeFlags = AppTheme.stable
                // This is the only call where lambda1 and lambda2 differ: sectionSpacing here,
                // itemSpacing in lambda2.
                f1_2.a(SizeKt.i(modifier, appTheme.getSpacings(composer, themeFlags).sectionSpacing()), composer, 0)
                // contentPadding is read twice and fed into two nested modifier calls; the color
                // is the theme's titleText and the style is its sectionTitle typography.
                TextComponent(i_2.c(R.string.section_title, composer, 0), PaddingKt.m(PaddingKt.k(SizeKt.h(modifier, 0.0f, 1, null), appTheme.getSpacings(composer, themeFlags).contentPadding(), 0.0f, 2, null), 0.0f, 0.0f, 0.0f, appTheme.getSpacings(composer, themeFlags).contentPadding(), 7, null), appTheme.getExtendedColors(composer, themeFlags).titleText(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, appTheme.getExtendedTypography(composer, themeFlags).sectionTitle(), composer, 0, 0, 65528)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    @JvmField
    var lambda2: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1060545557, false) { item: LazyItemScope, composer: Composer, changed: Int ->
            // Skip when nothing changed since the last composition
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1060545557, changed, -1, "co.belrovel.android.features.issuePage.screen.ComposableSingletons\$IssuePageScreenKt.lambda-2.<anonymous> (IssuePageScreen.kt:374)")
                }
                val modifier = Modifier
                val appTheme = AppTheme
                val themeFlags = AppTheme.stable
                f1_2.a(SizeKt.i(modifier, appTheme.getSpacings(composer, themeFlags).itemSpacing()), composer, 0)
                TextComponent(i_2.c(R.string.section_title, composer, 0), PaddingKt.m(PaddingKt.k(SizeKt.h(modifier, 0.0f, 1, null), appTheme.getSpacings(composer, themeFlags).contentPadding(), 0.0f, 2, null), 0.0f, 0.0f, 0.0f, appTheme.getSpacings(composer, themeFlags).contentPadding(), 7, null), appTheme.getExtendedColors(composer, themeFlags).titleText(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, appTheme.getExtendedTypography(composer, themeFlags).sectionTitle(), composer, 0, 0, 65528)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    @JvmField
    var snackbarLambda: Function3<SnackbarData, Composer, Int, Unit> =
        composableLambdaInstance(-1109980573, false) { snackbarData: SnackbarData, composer: Composer, flags: Int ->
            var flags = flags
            // When bits 14 are zero the caller gave no change information for snackbarData, so the
            // composer is asked and sets 4 if it changed and 2 if not.
            if ((flags and 14) == 0) {
                flags = flags or if (composer.changed(snackbarData)) 4 else 2
            }
            // With flags = 16 and an unchanged snackbarData, flags becomes 18, and 18 and 91 is
            // 18, so the body is skipped. A changed snackbarData gives 20, which masks to 16, so
            // the body runs.
            if ((flags and 91) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1109980573, flags, -1, "co.belrovel.android.features.issuePage.screen.ComposableSingletons\$IssuePageScreenKt.lambda-3.<anonymous> (IssuePageScreen.kt:513)")
                }
                val message = snackbarData.visuals.message
                val actionLabel = snackbarData.visuals.actionLabel
                composer.U(-314648568)
                // Recreate the remembered callback only when snackbarData changed
                val invalid = (flags and 14) == 4
                // On first composition the slot holds Composer.Empty, so the callback is built
                // then and rebuilt only when snackbarData changed. Otherwise SnackBarComponent
                // receives the same stored instance.
                var it = composer.rememberedValue()
                if (invalid || it == Composer.Empty) {
                    it = { snackbarData.h() }
                    composer.updateRememberedValue(it)
                }
                val onDismiss = it as Function0<Unit>
                composer.O()
                // actionLabel is nullable in material3 SnackbarVisuals and is forwarded unchanged.
                SnackBarComponent(message, actionLabel, onDismiss, 0L, 0L, composer, 0, 24)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<SnackbarData, Composer, Int, Unit>

    /**
     * Each getter returns the current field value, so repeated calls yield the same instance.
     */
    fun getLambda1(): Function3<LazyItemScope, Composer, Int, Unit> = lambda1

    fun getLambda2(): Function3<LazyItemScope, Composer, Int, Unit> = lambda2

    fun getSnackbarLambda(): Function3<SnackbarData, Composer, Int, Unit> = snackbarLambda
}
