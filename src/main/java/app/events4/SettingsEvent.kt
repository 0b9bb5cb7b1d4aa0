/*
 * Closed settings event type whose single object asks to go to settings.
 */
package app.events4

sealed interface SettingsEvent {
    data object GoToSettings : SettingsEvent
}
