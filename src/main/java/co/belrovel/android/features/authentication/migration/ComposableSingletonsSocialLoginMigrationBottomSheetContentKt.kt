/*
 * Holds three shared composable lambdas, each built once by composableLambdaInstance with a fixed
 * key and tracking off. On each call a lambda either skips its whole group or runs its body
 * between optional trace markers. The first body is empty. The second renders intro and the third
 * renders resetEmailSentConfirmation, each with a sample address, null, false and two empty
 * callbacks.
 */
package co.belrovel.android.features.authentication.migration

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Composable lambda instances created once and shared by SocialLoginMigrationBottomSheetContent.kt.
 *
 * @see SocialLoginMigrationBottomSheetContentKt for the composables that use these singletons
 */
internal object ComposableSingletonsSocialLoginMigrationBottomSheetContentKt {
    /** Empty composable content. */
    @Suppress("UNCHECKED_CAST")
    internal val contentPreview1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -389504974,
            tracked = false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                // This runs only when the changed value masked with 11 equals 2 and the composer
                // reports skipping. Nothing in the body runs on that pass, and the earlier output
                // stays in place.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // The same key given to composableLambdaInstance is passed here, so the trace
                    // section is tied to this lambda.
                    traceEventStart(-389504974, changed, -1, "co.belrovel.android.features.authentication.migration.ComposableSingletons\$SocialLoginMigrationBottomSheetContentKt.lambda-1.<anonymous> (SocialLoginMigrationBottomSheetContent.kt:47)")
                }
                if (isTraceInProgress()) {
                    // This closes the section opened above. Start and end are each guarded by
                    // their own isTraceInProgress check.
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    /** Shows the intro content with a sample e-mail address and no-op callbacks. */
    @Suppress("UNCHECKED_CAST")
    internal val contentPreview2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1526153190,
            tracked = false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(1526153190, changed, -1, "co.belrovel.android.features.authentication.migration.ComposableSingletons\$SocialLoginMigrationBottomSheetContentKt.lambda-2.<anonymous> (SocialLoginMigrationBottomSheetContent.kt:311)")
                }
                // The composer is passed through, followed by fixed integer flags. The two {}
                // lambdas mean any action taken in this rendering does nothing.
                intro("reader@mail.example", null, false, {}, {}, composer, 6 or 27648, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    /** Shows the reset e-mail confirmation with a sample e-mail address and no-op callbacks. */
    @Suppress("UNCHECKED_CAST")
    internal val contentPreview3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -477620830,
            tracked = false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-477620830, changed, -1, "co.belrovel.android.features.authentication.migration.ComposableSingletons\$SocialLoginMigrationBottomSheetContentKt.lambda-3.<anonymous> (SocialLoginMigrationBottomSheetContent.kt:323)")
                }
                // This call has the same argument shape as the intro call in the lambda above, so
                // the two renderings differ only in which composable draws them.
                resetEmailSentConfirmation("reader@mail.example", null, false, {}, {}, composer, 6 or 27648, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>
}
