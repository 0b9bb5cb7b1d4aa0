/*
 * Holds one shared composable lambda that draws ErrorComponent with a null first argument, wrapped
 * in Compose trace markers and skip logic. It is created once as an object property, so every
 * caller reuses the same instance.
 */
package co.belrovel.android.features.settings.notifications

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import co.belrovel.android.features.settings.components.ErrorComponent

internal object NotificationsScreenSingletons {
    val errorComponentLambda:
        (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1687739180,
            false,
        ) { composer: Composer, changed: Int ->
            val dirty = changed
            // The body runs unless the bits picked by 0x0b equal 2 while the composer is skipping.
            // For example, changed = 2 during skipping jumps to skipToGroupEnd, while changed = 3
            // (masked 3) draws again.
            if ((dirty and 0x0000000b) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1687739180,
                        dirty,
                        -1,
                        "co.belrovel.android.features.settings.notifications.ComposableSingletons\$NotificationsScreenKt.lambda-1.<anonymous> (NotificationsScreen.kt:278)",
                    )
                }
                ErrorComponent(null, composer, 0, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as (Composer, Int) -> Unit
}
