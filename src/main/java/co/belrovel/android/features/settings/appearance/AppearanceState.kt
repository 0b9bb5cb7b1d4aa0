package co.belrovel.android.features.settings.appearance

import co.belrovel.android.model.AppearanceChoice

/**
 * Represents the UI state for the appearance screen.
 *
 * @property selectedAppearance The currently selected appearance choice, or null if no
 * selection is made.
 */
data class AppearanceState(
    val selectedAppearance: AppearanceChoice? = null,
)
