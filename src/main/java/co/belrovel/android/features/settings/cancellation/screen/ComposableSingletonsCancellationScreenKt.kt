/*
 * Keeps one composable lambda in an object, so the same instance renders the cancellation content
 * with fixed data wherever it is referenced.
 */
package co.belrovel.android.features.settings.cancellation.screen

import androidx.compose.runtime.Composable
import cancellation.CancellationScreenAction
import cancellation.CancellationScreenEvent
import co.belrovel.android.features.settings.cancellation.CancellationState

object ComposableSingletonsCancellationScreenKt {
    // Cancellation content with a fixed sample state and callbacks that do nothing
    val lambda1: @Composable () -> Unit = {
        CancellationContent(
            CancellationState(
                listOf("Price", "Catalog", "UsageIssue", "UsageFrequency", "Competition"),
                "Competition"
            ),
            { _: CancellationScreenAction -> },
            { _: CancellationScreenEvent -> }
        )
    }
}
