/*
 * Keeps one shared composable lambda that draws AlgorithmDisclaimerComponent. It runs the body
 * between optional trace markers unless the masked change bits equal 0b0010 while the composer is
 * skipping, in which case it jumps to the end of its group.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsAlgorithmDisclaimerComponent {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(921428144, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(921428144, changed, -1, "co.belrovel.android.features.dailydigest.components.ComposableSingletons\$AlgorithmDisclaimerComponentKt.lambda-1.<anonymous> (AlgorithmDisclaimerComponent.kt:79)")
            }
            // onLinkClick is an empty lambda, so tapping a link in this instance has no effect.
            AlgorithmDisclaimerComponent(onLinkClick = {})
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
