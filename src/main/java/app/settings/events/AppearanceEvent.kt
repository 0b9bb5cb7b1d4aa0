/*
 * Settings events that either carry a chosen appearance or request a reset.
 */
package app.settings.events

import co.belrovel.android.model.AppearanceChoice

sealed interface AppearanceEvent {
    data class OnAppearanceChanged(val appearanceChoice: AppearanceChoice) : AppearanceEvent
    object ResetAppearance : AppearanceEvent
}
