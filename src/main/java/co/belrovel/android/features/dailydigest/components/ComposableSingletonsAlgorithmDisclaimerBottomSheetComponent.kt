/*
 * Holds three composable lambdas for the algorithm disclaimer bottom sheet as fields of a single
 * object, so each is built once when the object is initialised and then shared by whatever reads
 * the field. Each lambda checks its change bits against the composer's skipping flag, then either
 * runs its body between optional trace markers or skips to the end of its group. lambda2 takes a
 * ColumnScope and draws AlgorithmDisclaimerBottomSheetContent at full width with a capped height,
 * and lambda3 draws the same content with no cap.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import fr.dratetro.R

internal object ComposableSingletonsAlgorithmDisclaimerBottomSheetComponent {
    // Content with nothing to draw; only the trace markers are emitted.
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1812562773, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1812562773, changed, -1, "co.belrovel.android.features.dailydigest.components.ComposableSingletons\$AlgorithmDisclaimerBottomSheetComponentKt.lambda-1.<anonymous> (AlgorithmDisclaimerBottomSheetComponent.kt:49)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when the masked change bits equal 0b0010 and the composer is skipping.
            // For example, changed = 0b0010 masks to 0b0010 and skips, while changed = 0b0011
            // masks to 0b0011 and runs the body.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda2: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(383037931, false) { columnScope: ColumnScope, composer: Composer, changed: Int ->
        if ((changed and 0b0101_0001) != 0b0001_0000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(383037931, changed, -1, "co.belrovel.android.features.dailydigest.components.ComposableSingletons\$AlgorithmDisclaimerBottomSheetComponentKt.lambda-2.<anonymous> (AlgorithmDisclaimerBottomSheetComponent.kt:52)")
            }
            // The maximum height comes from a dimension resource read during composition, and the
            // width fills the parent. The body never uses the columnScope receiver.
            AlgorithmDisclaimerBottomSheetContent(modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = dimensionResource(id = R.dimen.max_content_height)))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipped only when changed masked with 0b0101_0001 equals 0b0001_0000 and the
            // composer is skipping. For example, changed = 0b0001_0001 masks to itself, not
            // 0b0001_0000, so the body runs again.
            composer.skipToGroupEnd()
        }
    } as Function3<ColumnScope, Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(-1628776831, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1628776831, changed, -1, "co.belrovel.android.features.dailydigest.components.ComposableSingletons\$AlgorithmDisclaimerBottomSheetComponentKt.lambda-3.<anonymous> (AlgorithmDisclaimerBottomSheetComponent.kt:103)")
            }
            // Draws the same content as lambda2 without the height limit. Because it takes no
            // ColumnScope, it can be passed where plain content is expected.
            AlgorithmDisclaimerBottomSheetContent(modifier = Modifier.fillMaxWidth())
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
