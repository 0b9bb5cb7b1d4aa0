/*
 * Builds two shared composable lambdas that each draw a TitleComponent with an empty title, a
 * three-word LoremIpsum description and a no-op click handler. The only difference between them is
 * the selected flag, so the unselected and selected looks can be shown side by side. Each lambda
 * is created once, stored in a field, and reused. When Compose says its inputs have not changed,
 * the lambda skips its body.
 */
package co.belrovel.android.features.onboarding.titles.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import co.belrovel.android.designsystem.extension.toText

internal object ComposableSingletonsTitleComponentKt {
    /**
     * Exposed as a plain static field so every caller shares one instance. The key 1616961505
     * names this lambda's group and is passed again to traceEventStart, so trace events carry the
     * same key.
     */
    @JvmField
    val lambda1 = composableLambdaInstance(1616961505, false) { composer: Composer, composerCount: Int ->
        if (composerCount and 0xb != 0x2 || !composer.skipping) {
            // The body runs unless the masked bits of composerCount equal 0x2 while the composer
            // is skipping. A trace event is opened only if a trace is already in progress.
            if (isTraceInProgress()) {
                traceEventStart(
                    1616961505,
                    composerCount,
                    -1,
                    "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitleComponentKt.lambda-1.<anonymous> (TitleComponent.kt:104)",
                )
            }

            // Unselected variant. Its arguments match lambda2's call except for selected, so a
            // change to one call belongs in both to keep the pair comparable.
            TitleComponent(
                modifier = null,
                titleText = "",
                descriptionText = LoremIpsum(3).toText(),
                selected = false,
                onClick = {},
                composer = composer,
                composerCount = 27696,
                composerCount2 = 1,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // skipToGroupEnd keeps this group's earlier output and does not call TitleComponent
            // again.
            composer.skipToGroupEnd()
        }
    }

    /**
     * Selected counterpart of lambda1, with its own group key.
     */
    @JvmField
    val lambda2 = composableLambdaInstance(1029481862, false) { composer: Composer, composerCount: Int ->
        if (composerCount and 0xb != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1029481862,
                    composerCount,
                    -1,
                    "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitleComponentKt.lambda-2.<anonymous> (TitleComponent.kt:117)",
                )
            }

            TitleComponent(
                modifier = null,
                titleText = "",
                descriptionText = LoremIpsum(3).toText(),
                selected = true,
                onClick = {},
                composer = composer,
                composerCount = 27696,
                composerCount2 = 1,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
