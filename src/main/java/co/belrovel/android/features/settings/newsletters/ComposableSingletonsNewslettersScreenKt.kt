/*
 * Holds one composable lambda that draws ErrorComponent, stored in an object so the same instance
 * is shared.
 */
package co.belrovel.android.features.settings.newsletters

import androidx.compose.runtime.Composable
import co.belrovel.android.features.settings.components.ErrorComponent

internal object ComposableSingletonsNewslettersScreenKt {
    val errorComponentLambda: @Composable () -> Unit = {
        ErrorComponent()
    }
}
