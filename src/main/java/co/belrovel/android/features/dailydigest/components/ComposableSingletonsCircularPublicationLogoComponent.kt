/*
 * Keeps one shared composable lambda that draws CircularPublicationLogoComponent with a fixed
 * image address and short name. The body runs between optional trace markers, or the lambda skips
 * to its group end when the masked change bits equal 0b0010 and the composer is skipping.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

internal object ComposableSingletonsCircularPublicationLogoComponent {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-703533968, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-703533968, changed, -1, "co.belrovel.android.features.dailydigest.components.ComposableSingletons\$CircularPublicationLogoComponentKt.lambda-1.<anonymous> (CircularPublicationLogoComponent.kt:85)")
            }
            // The bare Modifier adds no size, padding or shape here, so any layout comes from the
            // component itself. The image and shortName arguments are literal values that never
            // change between compositions.
            CircularPublicationLogoComponent(
                modifier = Modifier,
                image = "https://assets.newsstand.example/Public/Publications/1980733/Logos/logo1.png",
                shortName = "Sud Ouest",
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
