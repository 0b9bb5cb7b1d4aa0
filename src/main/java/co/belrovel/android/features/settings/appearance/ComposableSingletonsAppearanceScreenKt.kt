package co.belrovel.android.features.settings.appearance

import androidx.compose.runtime.Composable
import co.belrovel.android.model.AppearanceChoice

/**
 * Preview content of the appearance screen with the night appearance selected and no-op
 * callbacks.
 */
internal val appearanceScreenPreview: @Composable () -> Unit = {
    AppearanceContent(AppearanceState(AppearanceChoice.NIGHT), {}, {})
}
