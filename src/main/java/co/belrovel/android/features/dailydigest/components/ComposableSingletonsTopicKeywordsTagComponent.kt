/*
 * Keeps one shared composable lambda that draws a TopicKeywordsTag with literal text. The body
 * runs between optional trace markers unless the masked change bits equal 0b0010 while the
 * composer is skipping, in which case the lambda jumps to the end of its group.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsTopicKeywordsTagComponent {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1723855647, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1723855647, changed, -1, "co.belrovel.android.features.dailydigest.components.ComposableSingletons\$TopicKeywordsTagComponentKt.lambda-1.<anonymous> (TopicKeywordsTagComponent.kt:45)")
            }
            // The tag text is a literal, so it is the same on every composition.
            TopicKeywordsTag(text = "Coffee")
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
