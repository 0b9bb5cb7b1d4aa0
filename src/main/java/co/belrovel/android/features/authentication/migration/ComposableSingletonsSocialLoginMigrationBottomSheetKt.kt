/*
 * Holds two shared composable lambdas for the bottom sheet, each created once with a fixed key and
 * tracking off. Each one skips its whole group when the masked changed bits equal 2 and the
 * composer is skipping. Otherwise it runs its body between optional trace markers. The first body
 * draws nothing. The second builds an expanded standard sheet state and passes it to
 * SocialLoginMigrationBottomSheet with a sample address.
 */
package co.belrovel.android.features.authentication.migration

import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Composable lambda instances created once and shared by SocialLoginMigrationBottomSheet.kt.
 *
 * @see SocialLoginMigrationBottomSheetKt for the composables that use these singletons
 */
internal object ComposableSingletonsSocialLoginMigrationBottomSheetKt {
    /** Empty composable content. */
    @Suppress("UNCHECKED_CAST")
    internal val contentPreview1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 175779368,
            tracked = false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                // On this skip path the sheet state below is not created again, and the existing
                // composition is kept.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // The trace key repeats the lambda's own key so that trace output can be
                    // matched to this instance.
                    traceEventStart(175779368, changed, -1, "co.belrovel.android.features.authentication.migration.ComposableSingletons\$SocialLoginMigrationBottomSheetKt.lambda-1.<anonymous> (SocialLoginMigrationBottomSheet.kt:39)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    /** Shows the bottom sheet expanded with a sample e-mail address. */
    @Suppress("UNCHECKED_CAST")
    internal val contentPreview2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1713168807,
            tracked = false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1713168807, changed, -1, "co.belrovel.android.features.authentication.migration.ComposableSingletons\$SocialLoginMigrationBottomSheetKt.lambda-2.<anonymous> (SocialLoginMigrationBottomSheet.kt:93)")
                }
                // The sheet state is remembered through this composer and starts as
                // SheetValue.Expanded, so the sheet is fully open on first draw. The nulls and
                // integer flags are passed through as given.
                SocialLoginMigrationBottomSheet("reader@mail.example", null, rememberStandardBottomSheetState(SheetValue.Expanded, null, false, composer, 6, 6), null, composer, 6, 10)
                if (isTraceInProgress()) {
                    // This ends the trace section only if tracing is active at this point.
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>
}
