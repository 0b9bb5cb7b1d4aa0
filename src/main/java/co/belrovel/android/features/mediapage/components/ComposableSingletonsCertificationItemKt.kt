/*
 * Holds one shared composable lambda that draws a CertificationItem with fixed arguments. The icon
 * is "JTI", the item is illustrative and not compact, and the click handler does nothing. Each run
 * either skips its whole group or calls CertificationItem with the same composer, between trace
 * markers.
 */
package co.belrovel.android.features.mediapage.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletonsCertificationItemKt {
    /**
     * The integer key given here is the same one passed to traceEventStart below, so trace events
     * line up with this lambda.
     */
    val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        268159772,
        false,
    ) { composer: Composer, changed: Int ->
        // Skip when no input changed and the composer allows skipping
        if (changed and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing calls run only while a trace is in progress; otherwise the body does nothing
            // but call CertificationItem.
            if (isTraceInProgress()) {
                traceEventStart(
                    268159772,
                    changed,
                    -1,
                    "co.belrovel.android.features.mediapage.components.ComposableSingletons\$CertificationItemKt.lambda-1.<anonymous> (CertificationItem.kt:152)",
                )
            }
            // Passing the same composer lets CertificationItem's own groups nest inside this
            // lambda's group.
            CertificationItem(
                icon = "JTI",
                isIllustrative = true,
                isCompact = false,
                onClick = {},
                composer,
                0xc36,
                0x4,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>
}
