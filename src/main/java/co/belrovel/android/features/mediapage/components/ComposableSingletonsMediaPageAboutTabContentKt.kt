/*
 * Holds one shared composable lambda that renders MediaPageAboutTabContent in its Loaded state.
 * The description is a 60-word LoremIpsum converted with toText, and the certifications are "JTI"
 * and "JTIC". Certification clicks are ignored, and no modifier is supplied, so the content's
 * default applies. A run either skips to its group end when the composer allows it, or runs the
 * content between trace markers that appear only while tracing is active.
 */
package co.belrovel.android.features.mediapage.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import co.belrovel.android.designsystem.extension.toText
import co.belrovel.android.features.mediapage.MediaPageAboutTabState

object ComposableSingletonsMediaPageAboutTabContentKt {
    val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1169773786,
        false,
    ) { composer: Composer, changed: Int ->
        // Skip when no input changed and the composer allows skipping
        if (changed and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Without an active trace, only the MediaPageAboutTabContent call runs.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1169773786,
                    changed,
                    -1,
                    "co.belrovel.android.features.mediapage.components.ComposableSingletons\$MediaPageAboutTabContentKt.lambda-1.<anonymous> (MediaPageAboutTabContent.kt:102)",
                )
            }
            // The Loaded state, its list and its LoremIpsum text are built again on every run that
            // is not skipped. Each run therefore hands the content a new state instance.
            MediaPageAboutTabContent(
                modifier = null,
                uiState = MediaPageAboutTabState.Loaded(
                    description = LoremIpsum(
                        words = 60,
                    ).toText(),
                    certifications = listOf(
                        "JTI",
                        "JTIC",
                    ),
                ),
                onCertificationClick = {},
                composer,
                0x1c0,
                1,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>
}
