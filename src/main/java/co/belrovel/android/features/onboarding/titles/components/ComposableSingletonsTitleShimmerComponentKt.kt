/*
 * Wraps TitleShimmerComponent in one shared composable lambda whose first parameter is a
 * LazyGridItemScope. That lets it be passed to a lazy grid as item content. The scope itself is
 * ignored, and the lambda follows the usual skip-or-render check.
 */
package co.belrovel.android.features.onboarding.titles.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsTitleShimmerComponentKt {

    /**
     * Three-parameter lambdas test composerCount with mask 0x51 against 0x10 instead of 0xb
     * against 0x2. The body is skipped only when that match holds and the composer is skipping.
     */
    @JvmField
    val lambda1 = composableLambdaInstance(1576504448, false) { _: LazyGridItemScope, composer: Composer, composerCount: Int ->
        if (composerCount and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1576504448,
                    composerCount,
                    -1,
                    "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitleShimmerComponentKt.lambda-1.<anonymous> (TitleShimmerComponent.kt:23)",
                )
            }

            // composerCount 0 passes no change flags on to the shimmer.
            TitleShimmerComponent(
                composer = composer,
                composerCount = 0,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
