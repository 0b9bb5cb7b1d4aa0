/*
 * Holds one composable lambda that draws the concept page content from a state built with every
 * concept ConceptsProvider returns and two empty callbacks, wrapping the drawing in trace events
 * when tracing is on.
 */
package co.belrovel.android.features.onboarding.concepts.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import co.belrovel.android.features.onboarding.concepts.ConceptPageState
import conceptdata.ConceptsProvider

internal object `ComposableSingletons$ConceptPageScreenKt` {
    @Suppress("UNCHECKED_CAST")
    val conceptPageLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        -1190670166,
        false,
        { composer: Composer, i: Int ->
            if ((i and 0xb) == 2 && composer.skipping) {
                // When the flags masked with 0xb equal 2 and the composer can skip, the group ends
                // without drawing, so the content isn't recomposed.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1190670166,
                        i,
                        -1,
                        "co.belrovel.android.features.onboarding.concepts.screen.ComposableSingletons\$ConceptPageScreenKt.lambda-1.<anonymous> (ConceptPageScreen.kt:83)"
                    )
                }
                // Topics are a new list mapped one-to-one from the provider's concepts, and both
                // handler lambdas do nothing.
                conceptPageScreenContent(
                    ConceptPageState(topics = ConceptsProvider.concepts().map { it }),
                    { },
                    { },
                    composer,
                    440
                )
                if (isTraceInProgress()) {
                    // Closes the trace event opened before the content, only while tracing is
                    // active.
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
}
